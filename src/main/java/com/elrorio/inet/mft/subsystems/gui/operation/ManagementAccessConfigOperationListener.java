/*
 * Callbacks from ManagementAccessConfigOperation: onSucceeded carries the applied configuration,
 * and onFinished follows cancellation or a dismissed error dialog.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.ManagementAccessServiceConfiguration;

public interface ManagementAccessConfigOperationListener {
    void onSucceeded(ManagementAccessConfigOperation source, ManagementAccessServiceConfiguration config);

    void onFinished(ManagementAccessConfigOperation source);
}
