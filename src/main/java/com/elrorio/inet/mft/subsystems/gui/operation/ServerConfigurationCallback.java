/*
 * Receives LoadServerConfigurationOperation's outcome: the loaded AccountContext on success, or
 * onFailure after cancellation or error.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.subsystems.gui.AccountContext;

public interface ServerConfigurationCallback {

    void onSuccess(LoadServerConfigurationOperation task, AccountContext accountContext);

    void onFailure(LoadServerConfigurationOperation task);

}
