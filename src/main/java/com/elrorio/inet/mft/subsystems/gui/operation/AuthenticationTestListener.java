/*
 * Callback pair for an authentication test: done receives the operation with its
 * ServiceDescriptor, and cancelled receives only the operation.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;

public interface AuthenticationTestListener {

    void done(AuthenticationTestOperation authenticationTestOperation, ServiceDescriptor serviceDescriptor);

    void cancelled(AuthenticationTestOperation authenticationTestOperation);
}
