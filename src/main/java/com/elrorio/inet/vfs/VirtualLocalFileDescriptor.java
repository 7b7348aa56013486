package com.elrorio.inet.vfs;

public class VirtualLocalFileDescriptor extends VirtualFileDescriptor {

    private final AccessPermissions permissions;
    private final String realPath;
    private final boolean createIfNotExists;

    public VirtualLocalFileDescriptor(String path, AccessPermissions permissions, String realPath, boolean createIfNotExists) {
        super(path);
        this.permissions = permissions;
        this.realPath = realPath;
        this.createIfNotExists = createIfNotExists;
    }

    public VirtualLocalFileDescriptor(VirtualLocalFileDescriptor descriptor) {
        this(descriptor.path, descriptor.permissions, descriptor.realPath, descriptor.createIfNotExists);
    }

    public AccessPermissions getAccessPermissions() {
        return permissions;
    }

    @Override
    public void accept(Object visitor) throws Exception {
        if (visitor instanceof LocalFileDescriptorVisitor) {
            ((LocalFileDescriptorVisitor) visitor).visitLocal(this);
        }
    }

    public String getRealPath() {
        return realPath;
    }
}
