/*
 * Renders each list entry as text translated through the panel's messages and removes any icon.
 * The selection colours, font and focus border come from DefaultListCellRenderer.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

class SecondaryListCellRenderer extends DefaultListCellRenderer {
   final AftpReverseProxyPanel panel;
   private static final String prefix = "";

   private SecondaryListCellRenderer(AftpReverseProxyPanel panel) {
      this.panel = panel;
   }

   public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      // The superclass returns this renderer, which is a JLabel, already set up for the selection
      // and focus state.
      JLabel component = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      component.setIcon(null);
      // The value is turned into a string by concatenation, so a null entry is looked up as
      // "null".
      component.setText(this.panel.messages.translate(prefix + value));
      return component;
   }

   SecondaryListCellRenderer(AftpReverseProxyPanel panel, WindowClosingListener listener) {
      this(panel);
   }
}
