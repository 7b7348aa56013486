package com.elrorio.inet.mft.management.descriptors;

public class FileStoreServiceDescriptor extends DatastoreServiceDescriptor {

    public FileStoreServiceDescriptor() {
        super("File");
    }
}
