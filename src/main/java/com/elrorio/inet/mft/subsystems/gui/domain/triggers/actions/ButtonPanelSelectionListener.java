package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * List selection listener that forwards selection changes to the owning <tt>TriggerButtonPanel</tt>.
 */
class ButtonPanelSelectionListener implements ListSelectionListener {

  /**
   * Every selection event, including intermediate adjusting ones, triggers updateState. The
   * constructor does not check owner for null.
   */
  final TriggerButtonPanel owner;
  
  ButtonPanelSelectionListener(final TriggerButtonPanel owner) { this.owner = owner; }
  
  /**
   * Calls the owning TriggerButtonPanel's <tt>updateState</tt>.
   * @see "TriggerButtonPanel.updateState()"
   */
  public void valueChanged(final ListSelectionEvent event) { owner.updateState(); }

}
