/*
 * Receives a SetFailoverOperation's outcome: a FailoverServiceConfiguration on success, or failure
 * with only the task.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.management.common.FailoverServiceConfiguration;

public interface FailoverConfigurationCallback {

    void onSuccess(SetFailoverOperation task, FailoverServiceConfiguration each);

    void onFailure(SetFailoverOperation task);

}
