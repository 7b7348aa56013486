/*
 * Item listener that answers every selection-state change, whatever the event, by calling refresh
 * on the DialogHelper it was built with.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemStateHandler implements ItemListener {
   final DialogHelper dialogHelper;


   ItemStateHandler(DialogHelper dialogHelper) {
      this.dialogHelper = dialogHelper;
   }


   public void itemStateChanged(ItemEvent itemEvent) {
      dialogHelper.refresh();
   }
}
