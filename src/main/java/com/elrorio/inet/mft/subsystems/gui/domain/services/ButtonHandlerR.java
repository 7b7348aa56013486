package com.elrorio.inet.mft.subsystems.gui.domain.services;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonHandlerR implements ActionListener {
   final ServicePanel panel;


   ButtonHandlerR(ServicePanel panel) {
      this.panel = panel;
   }


   public void actionPerformed(ActionEvent actionEvent) {
      panel.handleR();
   }
}
