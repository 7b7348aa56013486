/*
 * Receives the outcome of a TriggerEditor session: the new Trigger on finish, or nothing on
 * cancel. In both cases the editor has already closed its view.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

import com.elrorio.inet.mft.workflow.Trigger;

public interface TriggerEditorListener {
    public void onFinished(TriggerEditor source, Trigger result);
    public void onCancelled(TriggerEditor source);
}
