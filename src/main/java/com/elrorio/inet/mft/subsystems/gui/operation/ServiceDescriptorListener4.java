/*
 * Callbacks through which a ServiceReplacer reports the descriptor it replaced together with its
 * replacement, or a failure.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;

public interface ServiceDescriptorListener4 {

    void onSuccess(ServiceReplacer task, ServiceDescriptor oldDescriptor, ServiceDescriptor newDescriptor);

    void onFailure(ServiceReplacer task);
}
