/*
 * Callback interface for a GetTriggerStatesOperation: success with a TriggerState array, or
 * finish.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.TriggerState;

public interface TriggerStateEditorListener {

    void onSucceeded(GetTriggerStatesOperation source, TriggerState[] states);

    void onFinished(GetTriggerStatesOperation source);

}
