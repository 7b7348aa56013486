/*
 * Forwards a window-closing event to the panel's onClose; other window events keep WindowAdapter's
 * empty defaults.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowClosingListener extends WindowAdapter {
   final AftpReverseProxyPanel panel;

   WindowClosingListener(AftpReverseProxyPanel panel) {
      this.panel = panel;
   }

   public void windowClosing(WindowEvent event) {
      this.panel.onClose();
   }
}
