/*
 * Collects the rows of one action form into a basic grid and an "Advanced" grid. `finish`
 * assembles them. `attach` links the group to a builder and tells it at once that the group is
 * ready. `submit` and `close` forward to that builder, so they need `attach` to have run first.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The rows of an action form, the advanced ones apart; it submits and closes the form.
 */
public class PanelGroup {
  private final Class actionClass;
  private final JPanel basic;
  private final JPanel advanced;
  private final JPanel panel;
  /**
   * This stays null until `attach`.
   */
  private ActionFormBuilder builder;

  public PanelGroup(Class actionClass) {
    this.actionClass = actionClass;
    basic = new JPanel(new GridLayout(0, 1, 0, 4));
    advanced = new JPanel(new GridLayout(0, 1, 0, 4));
    advanced.setBorder(BorderFactory.createTitledBorder("Advanced"));
    panel = new JPanel(new BorderLayout(0, 8));
  }

  public void add(FormPanel row) {
    basic.add(row);
  }

  public void addAdvanced(FormPanel row) {
    advanced.add(row);
  }

  /**
   * This is called after all rows are added. The Advanced box is left out when it has no rows;
   * calling this twice would re-add the same grids.
   */
  public void finish() {
    panel.add(basic, BorderLayout.NORTH);
    if (advanced.getComponentCount() > 0) panel.add(advanced, BorderLayout.CENTER);
  }

  /**
   * The builder hears `notifyReady` inside this call, before `attach` returns.
   */
  public void attach(ActionFormBuilder builderIn) {
    builder = builderIn;
    builder.notifyReady(this);
  }

  public Class getActionClass() {
    return actionClass;
  }

  public JComponent getComponent() {
    return panel;
  }

  public void submit() {
    builder.execute(this);
  }

  public void close() {
    builder.onClose(this);
  }
}
