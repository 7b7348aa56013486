/*
 * When the user tries to close the dialog window, cancels the task held by the owning
 * ProgressDialogTask.
 */
package com.elrorio.util.gui.tools;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CancelOnCloseListener extends WindowAdapter {
  /** the enclosing ProgressDialogTask */
  final ProgressDialogTask owner;

  /**
   * Creates a new <code>CancelOnCloseListener</code> instance.
   */
  CancelOnCloseListener(ProgressDialogTask owner) {
    this.owner = owner;
  }

  /**
   * {@inheritDoc}
   */
  public void windowClosing(WindowEvent e) {
    owner.task.cancel();
  }
}
