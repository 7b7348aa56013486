/*
 * Pairs a service descriptor with the service built for it.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.util.Checks;
import com.elrorio.util.Service;

public class ServiceBinding {

    /**
     * The fields are public and can be reassigned; only the constructor checks that they are not
     * null.
     */
    public ServiceDescriptor descriptor;
    public Service configuration;
    private static final String[] labels = new String[]{"".intern(), "".intern()};

    public ServiceBinding(ServiceDescriptor descriptor, Service configuration) {
        Checks.notNull(descriptor);
        this.descriptor = descriptor;
        Checks.notNull(configuration);
        this.configuration = configuration;
    }

    @Override
    public String toString() {
        // Prints both parts with a label before each one.
        return labels[0] + this.descriptor + labels[1] + this.configuration + '}';
    }
}
