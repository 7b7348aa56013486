/*
 * Key listener that runs the failover view's apply step whenever a space character is typed, and
 * ignores every other key.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.failover;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FailoverSpaceKeyListener
  extends KeyAdapter {

  final FailoverView view;

  FailoverSpaceKeyListener(FailoverView view) {
    this.view = view;
  }

  @Override
  public void keyTyped(KeyEvent e) {
    if (e.getKeyChar() == ' ') {
      view.apply();
    }
  }

}
