package com.elrorio.inet.mft.management.descriptors;

public class DBStoreServiceDescriptor extends DatastoreServiceDescriptor {

    public DBStoreServiceDescriptor() {
        super("Database");
    }
}
