/*
 * Adds nothing to VariableDialog; it only passes the parent to its constructor.
 */
package com.elrorio.inet.mft.subsystems.gui.variable;

import java.awt.Component;

public class VariablesDialog extends VariableDialog {

    public VariablesDialog(Component parent) {
        super(parent);
    }
}
