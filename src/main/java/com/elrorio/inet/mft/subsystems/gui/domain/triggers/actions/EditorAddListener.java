package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards to the owning <tt>ActionEditor</tt>'s <tt>addEntry</tt>.
 */
class EditorAddListener implements ActionListener {

  /**
   * Every event goes to this editor. The event itself is ignored, and owner is not checked for
   * null.
   */
  final ActionEditor owner;
  
  EditorAddListener(final ActionEditor owner) { this.owner = owner; }
  
  /**
   * Calls the owning ActionEditor's <tt>addEntry</tt>.
   * @see "ActionEditor.addEntry()"
   */
  public void actionPerformed(final ActionEvent event) { owner.addEntry(); }

}
