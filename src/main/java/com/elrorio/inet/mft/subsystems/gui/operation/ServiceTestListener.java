/*
 * Callback pair for a datastore service test: done receives the tested ServiceDescriptor, and
 * cancelled receives only the operation.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;

public interface ServiceTestListener {

    void done(TestDatastoreServiceOperation serviceTestOperation, ServiceDescriptor serviceDescriptor);

    void cancelled(TestDatastoreServiceOperation serviceTestOperation);
}
