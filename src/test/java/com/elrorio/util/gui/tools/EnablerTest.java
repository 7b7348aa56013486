/*
 * Checks Swing helpers that tie the enabled state of components to a controlling check box or
 * toggle button. Each test binds its components, then changes the controller's selection and its
 * enabled state. The assertions follow each change at once, so the bound components must follow
 * those changes as they happen.
 */
package com.elrorio.util.gui.tools;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import org.junit.Test;

import static org.junit.Assert.*;

public class EnablerTest {

    @Test
    public void checkBoxDisablesItsComponentsWhileChecked() {
        JCheckBox box = new JCheckBox();
        JTextField first = new JTextField();
        JTextField second = new JTextField();
        // The binding is inverted: checking the box disables both fields, and disabling the box
        // disables them as well.
        new CheckBoxEnabler(box, first, second);
        assertTrue(first.isEnabled() && second.isEnabled());

        box.setSelected(true);
        assertFalse(first.isEnabled() || second.isEnabled());

        box.setSelected(false);
        assertTrue(first.isEnabled() && second.isEnabled());

        box.setEnabled(false);
        assertFalse(first.isEnabled() || second.isEnabled());
        box.setEnabled(true);
        assertTrue(first.isEnabled() && second.isEnabled());
    }

    @Test
    public void toggleComponentEnablerEnablesItsComponentsWhileSelectedAndEnabled() {
        JToggleButton toggle = new JToggleButton();
        JTextField field = new JTextField();
        ToggleComponentEnabler.bindAlways(toggle, field);
        // The state is applied as soon as the binding is made: an unselected toggle leaves the
        // field disabled.
        assertFalse(field.isEnabled());

        toggle.setSelected(true);
        assertTrue(field.isEnabled());

        toggle.setEnabled(false);
        assertFalse(field.isEnabled());
    }

    @Test
    public void toggleEnablesItsComponentsWhileSelectedEnabledAndTheConditionHolds() {
        JToggleButton toggle = new JToggleButton();
        JComboBox combo = new JComboBox();
        JTextField field = new JTextField();
        ToggleStateEnabler.bind(toggle, new ComboBoxCondition(combo), field);
        assertFalse(field.isEnabled());

        toggle.setSelected(true);
        // The toggle is selected but the combo box is empty, so the condition keeps the field
        // disabled.
        assertFalse(field.isEnabled());

        // The item is added while the toggle is deselected, and the toggle is then selected again,
        // so the field is brought up to date by a selection change.
        toggle.setSelected(false);
        combo.addItem("item");
        toggle.setSelected(true);
        assertTrue(field.isEnabled());

        toggle.setEnabled(false);
        assertFalse(field.isEnabled());
        toggle.setEnabled(true);
        assertTrue(field.isEnabled());
    }
}
