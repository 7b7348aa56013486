/*
 * Base for a virtual path entry whose path subclasses may rewrite. Each answer here is a default:
 * a new AccessPermissions on each call, not secured, denied or indexable, and a visitor hook that
 * does nothing.
 */
package com.elrorio.inet.vfs;

public class VirtualFileDescriptor {

    protected String path;


    public VirtualFileDescriptor(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public AccessPermissions getAccessPermissions() {
        return new AccessPermissions();
    }

    public boolean isSecured() {
        return false;
    }

    public boolean isDenied() {
        return false;
    }

    public boolean isIndexable() {
        return false;
    }

    public void accept(Object visitor) throws Exception {
    }

}
