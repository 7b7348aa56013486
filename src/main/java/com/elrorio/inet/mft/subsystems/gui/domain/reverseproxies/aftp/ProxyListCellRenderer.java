/*
 * Renders each list entry as text translated through the view's messages and removes any icon. It
 * keeps the default renderer's selection and focus styling.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

class ProxyListCellRenderer extends DefaultListCellRenderer {
   final AftpReverseProxyView view;
   private static final String prefix = "";

   private ProxyListCellRenderer(AftpReverseProxyView view) {
      this.view = view;
   }

   public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      // DefaultListCellRenderer configures and returns itself, which is a JLabel, so this cast
      // holds.
      JLabel component = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      component.setIcon(null);
      // String concatenation turns a null value into the text "null" before translation, so a null
      // entry still gets a lookup key.
      component.setText(this.view.messages.translate(prefix + value));
      return component;
   }

   ProxyListCellRenderer(AftpReverseProxyView view, ViewWindowListener listener) {
      this(view);
   }
}
