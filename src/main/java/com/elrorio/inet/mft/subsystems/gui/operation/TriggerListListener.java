/*
 * Callbacks for TriggerSaver: completion passes back the saved trigger list, or the save is
 * cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.workflow.Trigger;

import java.util.List;

public interface TriggerListListener {
  void onComplete(TriggerSaver triggerSaver, List<Trigger> triggers);

  void onCancel(TriggerSaver triggerSaver);
}
