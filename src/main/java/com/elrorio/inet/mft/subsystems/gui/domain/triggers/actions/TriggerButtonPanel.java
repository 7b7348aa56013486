/*
 * Connects the edit, remove, up and down buttons of an `ActionsPanel` to behaviour. Edit and
 * remove go to the `ActionEditor`, and moves reorder the list model here. Each selection change
 * calls `updateState`, so the buttons are enabled only where they can act.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions;

import com.elrorio.inet.mft.workflow.ActionContext;

/**
 * The buttons beside the list of a trigger's actions: edit, remove and move the selected action.
 */
public class TriggerButtonPanel {
  private final ActionsPanel panel;
  private final ActionEditor editor;

  public TriggerButtonPanel(ActionsPanel panel, ActionEditor editor) {
    this.panel = panel;
    this.editor = editor;
    panel.editButton.addActionListener(new ButtonPanelEditListener(this));
    panel.removeButton.addActionListener(new ButtonPanelRemoveListener(this));
    panel.upButton.addActionListener(new ButtonPanelMoveUpListener(this));
    panel.downButton.addActionListener(new ButtonPanelMoveDownListener(this));
    panel.list.addListSelectionListener(new ButtonPanelSelectionListener(this));
    updateState();
  }

  void editEntry() {
    editor.editEntry();
  }

  void removeEntry() {
    editor.removeEntry();
  }

  void moveUp() {
    move(-1);
  }

  void moveDown() {
    move(1);
  }

  /**
   * For example, with 3 actions and row 2 selected, Edit, Remove and Up are enabled, and Down is
   * not, since 2 < 2 is false. With no selection, the index is -1 and all four are disabled.
   */
  void updateState() {
    int index = panel.list.getSelectedIndex();
    panel.editButton.setEnabled(index >= 0);
    panel.removeButton.setEnabled(index >= 0);
    panel.upButton.setEnabled(index > 0);
    panel.downButton.setEnabled(index >= 0 && index < panel.model.size() - 1);
  }

  /**
   * The check also guards against clicks that come while a button is disabled. For example, with
   * row 1 selected and offset -1, the target is 0: the action is removed from 1 and inserted at 0.
   */
  private void move(int offset) {
    int index = panel.list.getSelectedIndex();
    int target = index + offset;
    if (index < 0 || target < 0 || target >= panel.model.size()) return;
    ActionContext action = panel.model.remove(index);
    panel.model.add(target, action);
    // Reselecting the moved row keeps it selected, and the selection listener then refreshes the
    // buttons for the new position.
    panel.list.setSelectedIndex(target);
  }
}
