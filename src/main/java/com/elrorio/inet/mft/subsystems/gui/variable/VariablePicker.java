/*
 * Shows a VariableDialog listing variable names and relays the user's choice or cancellation to a
 * VariableCallback. show stores the callback and opens the dialog with this object as its
 * listener. Each outcome closes the dialog before the callback is told, and a later show replaces
 * the stored callback.
 */
package com.elrorio.inet.mft.subsystems.gui.variable;

import com.elrorio.util.Checks;

import java.awt.Component;

public class VariablePicker implements VariablePickerListener {

    private final VariableDialog component;
    private VariableCallback listener;

    public static VariablePicker create(Component parent) {
        return new VariablePicker(new VariableDialog(parent));
    }

    public VariablePicker(VariableDialog component) {
        Checks.checkNotNull(component);
        this.component = component;
    }

    public void show(VariableCallback listener, String ... variables) {
        Checks.checkNotNull(listener);
        this.listener = listener;
        component.setVariables(variables);
        component.open(this);
    }

    public void onVariableChosen(VariableDialog variableDialog, String contents) {
        component.close();
        listener.onVariableSelected(this, contents);
    }

    public void onCancelled(VariableDialog variableDialog) {
        component.close();
        listener.onSelectionCancelled(this);
    }

    public static boolean suppressed;
}
