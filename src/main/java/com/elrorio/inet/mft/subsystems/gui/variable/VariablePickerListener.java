/*
 * Receives a VariableDialog's outcome: the chosen variable's contents, or cancellation.
 */
package com.elrorio.inet.mft.subsystems.gui.variable;

public interface VariablePickerListener {
    void onVariableChosen(VariableDialog variableDialog, String contents);
    void onCancelled(VariableDialog variableDialog);
}
