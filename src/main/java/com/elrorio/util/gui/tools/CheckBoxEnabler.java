/*
 * Keeps a group of components enabled only while a toggle button is unselected and itself enabled.
 * The constructor registers this object on the button both as item listener and as 'enabled'
 * property listener, then applies the starting state. After that, selection events flip the
 * components. Enable and disable events on the button are passed on, but the selection is still
 * respected.
 */
package com.elrorio.util.gui.tools;

import com.elrorio.util.Assert;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JToggleButton;

public class CheckBoxEnabler implements ItemListener, PropertyChangeListener {
    private static final String PROPERTY_NAME = "enabled";
    private final JToggleButton checkBox;
    private final JComponent[] components;

    public CheckBoxEnabler(JToggleButton checkBox, JComponent... components) {
        Assert.notNull(checkBox);
        this.checkBox = checkBox;
        this.checkBox.addItemListener(this);
        this.checkBox.addPropertyChangeListener(PROPERTY_NAME, this);
        Assert.notNull(components);
        this.components = components;
        // Inverse sync: a box that starts selected leaves its components disabled.
        setComponentsEnabled(!checkBox.isSelected());
    }

    public CheckBoxEnabler(final JCheckBox checkBox, final JComponent component) {
        this(checkBox, new JComponent[]{component});
    }

    public CheckBoxEnabler(final JCheckBox checkBox, final JComponent component, final JComponent component2) {
        this(checkBox, new JComponent[]{component, component2});
    }

    public void itemStateChanged(ItemEvent itemEvent) {
        setComponentsEnabled(itemEvent.getStateChange() != ItemEvent.SELECTED);
    }

    private void setComponentsEnabled(boolean enable) {
        for (int i = 0; i < components.length; i++) {
            components[i].setEnabled(enable);
        }
    }

    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        // The new value is read through its string form, so Boolean.valueOf gives true only for
        // text equal to true, ignoring case.
        boolean value = Boolean.valueOf(propertyChangeEvent.getNewValue().toString());
        // A disable always passes through. A re-enable applies only while the box is unselected,
        // so a selected box that becomes enabled leaves its components off.
        if (!value || !checkBox.isSelected()) {
            setComponentsEnabled(value);
        }
    }
}
