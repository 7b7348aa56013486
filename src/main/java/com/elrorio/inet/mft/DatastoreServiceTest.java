/*
 * Wraps a single service descriptor, which is set by the constructor and returned unchanged by its
 * getter; the class holds no other data.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;

public class DatastoreServiceTest {

    private final ServiceDescriptor descriptor;

    public DatastoreServiceTest(ServiceDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public ServiceDescriptor getDescriptor() {
        return descriptor;
    }
}
