/*
 * Passes while the wrapped toggle button is selected, so the result follows the button's state at
 * each evaluation.
 */
package com.elrorio.util.gui.tools;

import com.elrorio.util.Assert;

import javax.swing.JToggleButton;

public class ToggleButtonCondition implements Check {
    private final JToggleButton toggle;

    public ToggleButtonCondition(JToggleButton toggle) {
        super();
        Assert.notNull(toggle);
        this.toggle = toggle;
    }

    public boolean evaluate() {
        return this.toggle.isSelected();
    }
}
