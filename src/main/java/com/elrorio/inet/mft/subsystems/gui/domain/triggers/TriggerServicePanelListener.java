/*
 * Declares the callbacks that `TriggerServicePanel` forwards its buttons to; each callback
 * receives the panel, and two also receive the selected variable.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

public interface TriggerServicePanelListener {

    void onOpen(TriggerServicePanel owner);

    void onEdit(TriggerServicePanel owner, VariableItem item, int index);

    void onDetails(TriggerServicePanel owner, VariableItem item);

    void onSave(TriggerServicePanel owner);

    void onReload(TriggerServicePanel owner);
}
