package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.TriggerState;

/**
 * onComplete carries the trigger id together with an array of TriggerState.
 */
public interface TriggerStateListener {
  void onComplete(PauseTriggerOperation pauseTriggerOperation, long triggerId, TriggerState[] triggerState);

  void onCancel(PauseTriggerOperation pauseTriggerOperation);
}
