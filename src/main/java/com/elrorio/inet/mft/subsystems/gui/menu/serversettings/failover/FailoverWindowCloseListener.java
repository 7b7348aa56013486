/*
 * Window listener that sends each window-closing request to the failover frame's own close method.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.failover;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FailoverWindowCloseListener
  extends WindowAdapter {

  final FailoverFrame frame;

  FailoverWindowCloseListener(FailoverFrame frame) {
    this.frame = frame;
  }

  @Override
  public void windowClosing(WindowEvent e) {
    frame.close();
  }

}
