/*
 * Service descriptor tagged with a type string that subclasses fix in their constructors.
 */
package com.elrorio.inet.mft.management.descriptors;

public class DatastoreServiceDescriptor extends ServiceDescriptor {

    private final String type;

    public DatastoreServiceDescriptor(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
