/*
 * Names a resource; the no-argument constructor leaves the name null, and toString then returns
 * null.
 */
package com.elrorio.util.resources;

public class ResourceDescriptor {

    private String name;

    public ResourceDescriptor() {
    }

    public ResourceDescriptor(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
