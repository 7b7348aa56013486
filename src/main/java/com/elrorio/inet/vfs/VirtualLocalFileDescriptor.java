/*
 * Maps a virtual path to a real local path, with permissions, flags and per-folder PGP and data
 * loss prevention settings. All fields but realPath are final, so copies made by the copy
 * constructor differ only in path and real path, which is how EvaluationContext.getChild uses
 * them.
 */
package com.elrorio.inet.vfs;

import java.util.LinkedList;

public class VirtualLocalFileDescriptor extends VirtualFileDescriptor {

    private final AccessPermissions permissions;
    private String realPath;
    private final boolean createIfNotExists;
    private final boolean secured;
    private final boolean denied;
    private final boolean indexable;
    private final PgpEncryption pgpEncryption;
    private final DataLossPrevention dataLossPrevention;

    /**
     * Short form: not secured, denied or indexable, PGP off with no key provider, and a disabled
     * DLP setting whose empty list is new for each call.
     */
    public VirtualLocalFileDescriptor(String path, AccessPermissions permissions, String realPath, boolean createIfNotExists) {
        this(path, permissions, false, false, false, realPath, createIfNotExists, new PgpEncryption(null, false),
                new DataLossPrevention(new LinkedList<DataLossPrevention.Entry>(), false));
    }

    /**
     * Same defaults, but with the given PGP settings.
     */
    public VirtualLocalFileDescriptor(String path, AccessPermissions permissions, String realPath, boolean createIfNotExists,
                                      PgpEncryption pgpEncryption) {
        this(path, permissions, false, false, false, realPath, createIfNotExists, pgpEncryption,
                new DataLossPrevention(new LinkedList<DataLossPrevention.Entry>(), false));
    }

    public VirtualLocalFileDescriptor(String path, AccessPermissions permissions, boolean secured, boolean denied,
                                      boolean indexable, String realPath, boolean createIfNotExists,
                                      PgpEncryption pgpEncryption, DataLossPrevention dataLossPrevention) {
        super(path);
        this.permissions = permissions;
        this.secured = secured;
        this.denied = denied;
        this.indexable = indexable;
        this.realPath = realPath;
        this.createIfNotExists = createIfNotExists;
        this.pgpEncryption = pgpEncryption;
        this.dataLossPrevention = dataLossPrevention;
    }

    /**
     * Shares the permissions, PGP and DLP objects instead of copying them, so a change inside one
     * shows in every copy.
     */
    public VirtualLocalFileDescriptor(VirtualLocalFileDescriptor descriptor) {
        this(descriptor.path, descriptor.permissions, descriptor.secured, descriptor.denied, descriptor.indexable,
                descriptor.realPath, descriptor.createIfNotExists, descriptor.pgpEncryption, descriptor.dataLossPrevention);
    }

    public boolean isSecured() {
        return secured;
    }

    public boolean isDenied() {
        return denied;
    }

    public boolean isIndexable() {
        return indexable;
    }

    public boolean getCreateIfNotExists() {
        return createIfNotExists;
    }

    public PgpEncryption getPgpEncryption() {
        return pgpEncryption;
    }

    public DataLossPrevention getDataLossPrevention() {
        return dataLossPrevention;
    }

    public AccessPermissions getAccessPermissions() {
        return permissions;
    }

    @Override
    public void accept(Object visitor) throws Exception {
        // Any other visitor type is ignored without error.
        if (visitor instanceof LocalFileDescriptorVisitor) {
            ((LocalFileDescriptorVisitor) visitor).visitLocal(this);
        }
    }

    public String getRealPath() {
        return realPath;
    }

    /**
     * The only setter; getChild uses it to point a copy at a subfolder.
     */
    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    /**
     * Same as the copy constructor, so the copy shares its settings objects.
     */
    public VirtualLocalFileDescriptor copy() {
        return new VirtualLocalFileDescriptor(this);
    }
}
