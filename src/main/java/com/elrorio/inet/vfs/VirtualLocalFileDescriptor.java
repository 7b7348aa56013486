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

    public String getRealPath() {
        return realPath;
    }
}
