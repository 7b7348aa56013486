/*
 * Builds the actions page of the trigger editor: a list of the trigger's actions beside a column
 * of five buttons.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions;

import com.elrorio.inet.mft.workflow.ActionContext;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The third page of the trigger editor: the actions the trigger runs, in order.
 */
public class ActionsPanel {
  private final JPanel panel;
  /**
   * The model, list and buttons are package-private so that `TriggerButtonPanel` and `ActionsStep`
   * can work on them directly. Their listeners are added from outside this class.
   */
  final DefaultListModel<ActionContext> model;
  final JList<ActionContext> list;
  final JButton addButton;
  final JButton editButton;
  final JButton removeButton;
  final JButton upButton;
  final JButton downButton;

  public ActionsPanel() {
    model = new DefaultListModel<ActionContext>();
    list = new JList<ActionContext>(model);
    list.setCellRenderer(new DefaultListCellRenderer() {
      // Each row shows the simple class name of the action, so two actions of the same class look
      // alike.
      public Component getListCellRendererComponent(JList l, Object value, int index, boolean selected, boolean focus) {
        return super.getListCellRendererComponent(l, ((ActionContext) value).getActionClass().getSimpleName(), index,
            selected, focus);
      }
    });
    addButton = new JButton("Add");
    editButton = new JButton("Edit");
    removeButton = new JButton("Remove");
    upButton = new JButton("Up");
    downButton = new JButton("Down");

    // The single-column grid gives each button the same width. Placing the grid at NORTH of `east`
    // keeps the buttons at the top at their natural height.
    JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 4));
    for (JButton button : new JButton[]{addButton, editButton, removeButton, upButton, downButton}) {
      buttons.add(button);
    }
    JPanel east = new JPanel(new BorderLayout());
    east.add(buttons, BorderLayout.NORTH);
    panel = new JPanel(new BorderLayout(4, 4));
    panel.add(new JScrollPane(list), BorderLayout.CENTER);
    panel.add(east, BorderLayout.EAST);
  }

  public JComponent getComponent() {
    return panel;
  }
}
