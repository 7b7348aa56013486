/*
 * Action listener that answers every action event, whatever its content, by calling handleJ on the
 * ConfigurationView given to its constructor.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonHandlerJ implements ActionListener {
   final ConfigurationView panel;


   ButtonHandlerJ(ConfigurationView panel) {
      this.panel = panel;
   }


   public void actionPerformed(ActionEvent actionEvent) {
      panel.handleJ();
   }
}
