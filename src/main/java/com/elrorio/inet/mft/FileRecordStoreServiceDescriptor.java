/*
 * Datastore service descriptor that always passes the fixed label "File records" to its
 * superclass.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.descriptors.DatastoreServiceDescriptor;

public class FileRecordStoreServiceDescriptor extends DatastoreServiceDescriptor {

    public FileRecordStoreServiceDescriptor() {
        super("File records");
    }
}
