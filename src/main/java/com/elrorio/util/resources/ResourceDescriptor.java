package com.elrorio.util.resources;

public class ResourceDescriptor {

    private String name;

    public String getName() {
        return name;
    }
}
