/*
 * Serves a fixed array of variable names to a Swing list; size and elements come straight from the
 * array, and it fires no change events.
 */
package com.elrorio.inet.mft.subsystems.gui.variable;

import javax.swing.AbstractListModel;

class VariableListModel extends AbstractListModel {

    final String[] variables;
    final VariableDialog dialog;

    VariableListModel(VariableDialog dialog, String[] variables) {
        this.dialog = dialog;
        this.variables = variables;
    }

    public int getSize() {
        return variables.length;
    }

    public Object getElementAt(int index) {
        return variables[index];
    }
}
