package com.elrorio.inet.vfs;

public class VirtualFileDescriptor {

    protected String path;


    public VirtualFileDescriptor(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void accept(Object visitor) throws Exception {
    }

}
