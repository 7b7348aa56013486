/*
 * Passes while the wrapped combo box holds at least one item, so a combo box with no items fails
 * the test.
 */
package com.elrorio.util.gui.tools;

import com.elrorio.util.Assert;

import javax.swing.JComboBox;

public class ComboBoxCondition implements Check {
    private final JComboBox comboBox;

    public ComboBoxCondition(JComboBox comboBox) {
        super();
        Assert.notNull(comboBox);
        this.comboBox = comboBox;
    }

    public boolean evaluate() {
        return this.comboBox.getItemCount() > 0;
    }
}
