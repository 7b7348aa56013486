/*
 * Callbacks for a management access update: onSucceeded carries the resulting configuration, and
 * onFinished passes only the operation.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.ManagementAccessServiceConfiguration;

public interface UpdateManagementAccessListener {

    void onSucceeded(UpdateManagementAccessOperation operation, ManagementAccessServiceConfiguration configuration);

    void onFinished(UpdateManagementAccessOperation operation);
}
