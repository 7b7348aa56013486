/*
 * Describes a virtual folder backed by a remote resource. It holds a path kept by
 * VirtualFileDescriptor, plus access permissions, secured, denied, indexable and createIfNotExists
 * flags and a name. Path, permissions and three flags can be changed through setters, and visitors
 * reach it only if they implement its Handler.
 */
package com.elrorio.inet.mft.resources;

import com.elrorio.inet.vfs.AccessPermissions;
import com.elrorio.inet.vfs.VirtualFileDescriptor;

/**
 * A virtual folder that stands for a folder of a remote resource.
 */
public class VirtualRemoteFileDescriptor extends VirtualFileDescriptor {

    public interface Handler {
        void handle(VirtualRemoteFileDescriptor descriptor) throws Exception;
    }

    private AccessPermissions permissions;
    private boolean secured;
    private boolean denied;
    private boolean createIfNotExists;
    private boolean indexable;
    private String name;

    public VirtualRemoteFileDescriptor() {
        // Defaults: empty path and name, a new AccessPermissions, and all flags false.
        this("", new AccessPermissions(), false, false, false, "");
    }

    /**
     * indexable is not an argument, so it starts false until setIndexable is called.
     */
    public VirtualRemoteFileDescriptor(String path, AccessPermissions permissions, boolean secured, boolean denied,
                                       boolean createIfNotExists, String name) {
        super(path);
        this.permissions = permissions;
        this.secured = secured;
        this.denied = denied;
        this.createIfNotExists = createIfNotExists;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public AccessPermissions getAccessPermissions() {
        return permissions;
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

    public void setPath(String path) {
        // Writes the inherited path field directly.
        this.path = path;
    }

    public void setAccessPermissions(AccessPermissions permissions) {
        this.permissions = permissions;
    }

    public void setSecured(boolean secured) {
        this.secured = secured;
    }

    public void setDenied(boolean denied) {
        this.denied = denied;
    }

    public void setIndexable(boolean indexable) {
        this.indexable = indexable;
    }

    @Override
    public void accept(Object visitor) throws Exception {
        // Visitors of other types are silently ignored, unlike the remote resource descriptors,
        // whose accept casts and throws.
        if (visitor instanceof Handler) {
            ((Handler) visitor).handle(this);
        }
    }
}
