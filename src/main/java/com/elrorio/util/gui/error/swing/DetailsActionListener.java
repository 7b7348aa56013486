/*
 * Forwards a button click to the dialog given at construction, asking it to display its details.
 */
package com.elrorio.util.gui.error.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DetailsActionListener implements ActionListener {

  final ErrorDialog dialog;

  DetailsActionListener(ErrorDialog dialog) {
    this.dialog  = dialog;
  }

  public void actionPerformed(ActionEvent event) {
    dialog.showDetails();
  }
}
