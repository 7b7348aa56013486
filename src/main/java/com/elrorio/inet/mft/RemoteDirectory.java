package com.elrorio.inet.mft;

/**
 * Where a reverse proxy's connection starts on the remote server: the directory named after the user, or none.
 */
public abstract class RemoteDirectory {

    public static final RemoteDirectory NULL_DIRECTORY = new NullDirectory();

    // the virtual path of the folder that the connection serves
    protected transient String virtualPath;

    public void setVirtualPath(String virtualPath) {
        this.virtualPath = virtualPath;
    }

    public static class NameDirectory extends RemoteDirectory {
    }

    public static class NullDirectory extends RemoteDirectory {
    }
}
