/*
 * Reports a variable picker's outcome: the selected contents, or a cancellation.
 */
package com.elrorio.inet.mft.subsystems.gui.variable;

public interface VariableCallback {

    void onVariableSelected(VariablePicker variablePicker, String contents);

    void onSelectionCancelled(VariablePicker variablePicker);
}
