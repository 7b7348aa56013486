/*
 * Receives a SetEmailServiceConfigurationTask's result: the EmailServiceDescriptor on success, or
 * just the task when it is cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.EmailServiceDescriptor;

public interface EmailServiceCallback {
    void onSuccess(SetEmailServiceConfigurationTask setEmailServiceConfigurationTask, EmailServiceDescriptor serviceDescriptor);

    void onCancel(SetEmailServiceConfigurationTask setEmailServiceConfigurationTask);
}
