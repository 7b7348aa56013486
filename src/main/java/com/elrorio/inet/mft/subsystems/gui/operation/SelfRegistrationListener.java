/*
 * Callback pair for setting the self-registration configuration: done receives the operation with
 * its SelfRegistrationServiceDescriptor, and cancelled receives the operation alone.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.SelfRegistrationServiceDescriptor;

public interface SelfRegistrationListener {

    void done(SetRegistrationConfigOperation selfRegistrationOperation, SelfRegistrationServiceDescriptor selfRegistrationServiceDescriptor);

    void cancelled(SetRegistrationConfigOperation selfRegistrationOperation);
}
