package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards to the owning <tt>TriggerButtonPanel</tt>'s <tt>moveDown</tt>.
 */
class ButtonPanelMoveDownListener implements ActionListener {

  /**
   * Every event goes to this panel. The event itself is ignored, and the constructor does not
   * check owner for null.
   */
  final TriggerButtonPanel owner;
  
  ButtonPanelMoveDownListener(final TriggerButtonPanel owner) { this.owner = owner; }
  
  /**
   * Calls the owning TriggerButtonPanel's <tt>moveDown</tt>.
   * @see "TriggerButtonPanel.moveDown()"
   */
  public void actionPerformed(final ActionEvent event) { owner.moveDown(); }

}
