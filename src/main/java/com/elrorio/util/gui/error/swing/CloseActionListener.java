/*
 * Forwards a button click to the dialog given at construction, which it then closes through its
 * close method.
 */
package com.elrorio.util.gui.error.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseActionListener implements ActionListener {

  final ErrorDialog dialog;

  CloseActionListener(ErrorDialog dialog) {
    this.dialog  = dialog;
  }

  public void actionPerformed(ActionEvent event) {
    dialog.close();
  }
}
