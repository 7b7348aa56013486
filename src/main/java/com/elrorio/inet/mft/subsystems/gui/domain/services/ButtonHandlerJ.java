package com.elrorio.inet.mft.subsystems.gui.domain.services;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonHandlerJ implements ActionListener {
   final HcPanel panel;


   ButtonHandlerJ(HcPanel panel) {
      this.panel = panel;
   }


   public void actionPerformed(ActionEvent actionEvent) {
      panel.handleJ();
   }
}
