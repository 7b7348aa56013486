package com.elrorio.util.gui.tools;

import com.elrorio.util.Assert;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToggleButton;

/**
 * When the associated component state is modified, manages a set of related components.  When an ItemListener is
 * attached to a component that state tracks, when the state changes to selected ({@link ItemEvent#SELECTED SELECTED}),
 * all related components are enabled.  Conversely, if the state moves to not selected
 * ({@link ItemEvent#DESELECTED DESELECTED}), all related components are disabled.
 */
public class ComponentEnabler implements ItemListener, PropertyChangeListener {
  /** the name of the client property for label-bound components */
  private static final String labelKey = "".intern();
  /** the tracked state property */
  private static final String stateProperty = "".intern();
  /** the component set managed */
  private final JComponent[] components;

  public static ComponentEnabler bind(JComponent component, JComponent... others) {
    if (JToggleButton.class.isAssignableFrom(component.getClass())) {
      return new ComponentEnabler((JToggleButton) component, others);
    }

    return new ComponentEnabler(component, others);
  }

  public ComponentEnabler(JToggleButton enabler, JComponent... enabled) {
    this((JComponent)enabler, enabled);
    enabler.addItemListener(this);
    setComponentsEnabled(enabler.isSelected());
  }

  public ComponentEnabler(JComponent enabler, JComponent... enabled) {
    Assert.notNull(enabled);
    components = enabled;
    enabler.addPropertyChangeListener(stateProperty, this);
  }

  public void itemStateChanged(ItemEvent e) {
    Object src = e.getSource();
    if (src instanceof Component) {
      if (!((Component)src).isEnabled()) { return; }
    }
    setComponentsEnabled(e.getStateChange() == ItemEvent.SELECTED);
  }

  public void propertyChange(PropertyChangeEvent evt) {
    boolean on = Boolean.valueOf(evt.getNewValue().toString());

    Object src = evt.getSource();
    if (on && src instanceof AbstractButton && !((AbstractButton) src).isSelected()) return;

    if (src instanceof JComponent) setLabelEnabled((JComponent) src, on);

    setComponentsEnabled(on);
  }

  private void setComponentsEnabled(boolean enable) {
    for (JComponent comp : components) {
      comp.setEnabled(enable);
      setLabelEnabled(comp, enable);
    }
  }

  private void setLabelEnabled(JComponent comp, boolean enable) {
    JLabel label = (JLabel) comp.getClientProperty(labelKey);
    if (label != null) label.setEnabled(enable);
  }
}
