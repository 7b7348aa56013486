/*
 * A datastore descriptor with its type fixed to File, plus a directory string. The no-argument
 * constructor leaves the directory null.
 */
package com.elrorio.inet.mft.management.descriptors;

public class FileStoreServiceDescriptor extends DatastoreServiceDescriptor {

    private final String directory;

    public FileStoreServiceDescriptor() {
        this(null);
    }

    public FileStoreServiceDescriptor(String directory) {
        super("File");
        this.directory = directory;
    }

    public String getDirectory() {
        return directory;
    }
}
