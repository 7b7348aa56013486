package com.elrorio.util.gui.tools;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DisposeOnCloseListener extends WindowAdapter {
  /** the dialog being listened to */
  final ClosableDialog owner;

  /**
   * Creates a new <code>DisposeOnCloseListener</code> instance.
   */
  DisposeOnCloseListener(ClosableDialog owner) {
    this.owner = owner;
  }

  /**
   * {@inheritDoc}
   */
  public void windowClosing(WindowEvent e) {
    owner.close();
  }
}
