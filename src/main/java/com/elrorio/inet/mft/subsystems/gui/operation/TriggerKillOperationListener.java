/*
 * Callbacks from TriggerKillOperation: onSucceeded carries the killed id and the trigger states
 * read after the kill; onFinished follows cancellation or a dismissed error dialog.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.TriggerState;

public interface TriggerKillOperationListener {

    void onSucceeded(TriggerKillOperation source, long triggerId, TriggerState[] content);

    void onFinished(TriggerKillOperation source);

}
