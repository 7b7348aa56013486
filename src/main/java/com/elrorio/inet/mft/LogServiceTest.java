/*
 * Wraps a single ServiceDescriptor, fixed at construction and returned unchanged by its only
 * getter.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;

public class LogServiceTest {

    private final ServiceDescriptor descriptor;

    public LogServiceTest(ServiceDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public ServiceDescriptor getDescriptor() {
        return descriptor;
    }
}
