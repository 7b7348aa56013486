/*
 * Action listener that forwards every action event to the failover view's apply step and ignores
 * the event's details.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.failover;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FailoverApplyListener
  implements ActionListener {

  final FailoverView view;

  FailoverApplyListener(FailoverView view) {
    this.view = view;
  }

  public void actionPerformed(ActionEvent e) {
    view.apply();
  }

}
