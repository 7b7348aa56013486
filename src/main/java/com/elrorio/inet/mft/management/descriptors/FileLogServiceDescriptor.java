/*
 * Log service descriptor holding a directory string. The no-argument constructor leaves it null.
 */
package com.elrorio.inet.mft.management.descriptors;

public class FileLogServiceDescriptor extends LogServiceDescriptor {

    private final String directory;

    public FileLogServiceDescriptor() {
        this(null);
    }

    public FileLogServiceDescriptor(String directory) {
        this.directory = directory;
    }

    public String getDirectory() {
        return directory;
    }
}
