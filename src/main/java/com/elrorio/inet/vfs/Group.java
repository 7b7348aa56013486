package com.elrorio.inet.vfs;

public class Group {

    private final String name;
    private VirtualFileDescriptor[] resources;


    public Group(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public VirtualFileDescriptor[] getResources() {
        return resources == null ? new VirtualFileDescriptor[0] : resources;
    }

}
