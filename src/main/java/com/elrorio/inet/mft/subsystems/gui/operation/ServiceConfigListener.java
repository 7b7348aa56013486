/*
 * Callback pair for deleting a service: done carries the ServiceDescriptor, and cancelled carries
 * only the operation.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;

public interface ServiceConfigListener {

    void done(ServiceDeleteOperation serviceDeleteOperation, ServiceDescriptor serviceDescriptor);

    void cancelled(ServiceDeleteOperation serviceDeleteOperation);
}
