/*
 * Callbacks for adding, cancelling and removing a variable, and for switching between idle and
 * busy.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

public interface DomainView {

    void onAdd(AddVariableDialog source);

    void onAddReset(AddVariableDialog source);

    void onRemove(VariableItem item);

    void onIdle();

    void onBusy();
}
