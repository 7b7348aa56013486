/*
 * Callback pair through which a ResumeTriggerTask hands over a schedule time with TriggerState
 * values, or reports failure.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.TriggerState;

public interface TriggerStateListener2 {

    void onTriggerStates(ResumeTriggerTask task, long scheduleTime, TriggerState[] states);

    void onTriggerStatesFailed(ResumeTriggerTask task);

}
