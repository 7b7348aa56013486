package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards to the owning <tt>TriggerButtonPanel</tt>'s <tt>editEntry</tt>.
 */
class ButtonPanelEditListener implements ActionListener {

  /**
   * Every event goes to this panel. The event itself is ignored, and the constructor does not
   * check owner for null.
   */
  final TriggerButtonPanel owner;
  
  ButtonPanelEditListener(final TriggerButtonPanel owner) { this.owner = owner; }
  
  /**
   * Calls the owning TriggerButtonPanel's <tt>editEntry</tt>.
   * @see "TriggerButtonPanel.editEntry()"
   */
  public void actionPerformed(final ActionEvent event) { owner.editEntry(); }

}
