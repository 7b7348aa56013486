package com.elrorio.inet.vfs;

public class Group {

    private final String name;


    public Group(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    // a group holds only its name here: the Manager and the REST API give it no folders of its own
    public VirtualFileDescriptor[] getResources() {
        return new VirtualFileDescriptor[0];
    }

}
