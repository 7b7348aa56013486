/*
 * Ties the enabled state of components to a toggle button. They are on only while the button is
 * selected and enabled and the Condition agrees. bind constructs the enabler and registers it for
 * item events and 'enabled' property changes, and unbind removes both registrations. Every state
 * write also reaches one partner component stored as a client property on each target.
 */
package com.elrorio.util.gui.tools;

import com.elrorio.util.Assert;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JToggleButton;

public class ToggleComponentEnabler implements ItemListener, PropertyChangeListener {
    private static final String PROPERTY_NAME = "enabled";
    private static final String CLIENT_KEY = "";
    private final JToggleButton toggleButton;
    private final Condition condition;
    private final JComponent[] components;

    public static ToggleComponentEnabler bind(JToggleButton toggleButton, Condition condition, JComponent... components) {
        ToggleComponentEnabler enabler = new ToggleComponentEnabler(toggleButton, condition, components);
        toggleButton.addItemListener(enabler);
        toggleButton.addPropertyChangeListener(PROPERTY_NAME, enabler);
        return enabler;
    }

    public static ToggleComponentEnabler bindAlways(JToggleButton toggleButton, JComponent... components) {
        return bind(toggleButton, new AlwaysTrueCondition(), components);
    }

    public static ToggleComponentEnabler unbind(ToggleComponentEnabler enabler, JToggleButton toggleButton) {
        toggleButton.removeItemListener(enabler);
        toggleButton.removePropertyChangeListener(PROPERTY_NAME, enabler);
        return enabler;
    }

    /**
     * Registers no listeners; call bind for live updates, since otherwise the components stay at
     * their starting state.
     */
    public ToggleComponentEnabler(JToggleButton toggleButton, Condition condition, JComponent... components) {
        Assert.notNull(toggleButton);
        this.toggleButton = toggleButton;
        Assert.notNull(condition);
        this.condition = condition;
        Assert.notNull(components);
        this.components = components;
        setComponentsEnabled(toggleButton.isSelected());
    }

    public void itemStateChanged(ItemEvent event) {
        // The Condition is polled only here and in propertyChange, so a change in it alone does
        // not refresh the components until the button fires again.
        setComponentsEnabled(event.getStateChange() == ItemEvent.SELECTED && condition.isEnabled());
    }

    public void propertyChange(PropertyChangeEvent event) {
        boolean value = Boolean.valueOf(event.getNewValue().toString());
        // A disable always propagates, but an enable applies only while the button is selected; an
        // unselected button becoming enabled leaves the components off.
        if (!value || toggleButton.isSelected()) {
            setComponentsEnabled(value && condition.isEnabled());
        }
    }

    private void setComponentsEnabled(boolean value) {
        for (JComponent component : components) {
            component.setEnabled(value);
            setLinkedEnabled(component, value);
        }
    }

    private void setLinkedEnabled(JComponent component, boolean value) {
        // The client property must be a JComponent or the cast throws ClassCastException; when it
        // is absent there is no partner to update.
        JComponent linkedComponent = (JComponent) component.getClientProperty(CLIENT_KEY);
        if (linkedComponent != null) {
            linkedComponent.setEnabled(value);
        }
    }
}
