/*
 * Makes one labelled form row, turning a camelCase key into a readable label.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A labelled row of an action form.
 */
public class FormPanel extends JPanel {
  public FormPanel(String label) {
    super(new BorderLayout(4, 0));
    // For example, "maxRetryCount" becomes "max Retry Count", which becomes "max retry count", and
    // the next line makes it "Max retry count:". An empty label becomes just ":".
    String words = label.replaceAll("([a-z0-9])([A-Z])", "$1 $2").toLowerCase();
    JLabel title = new JLabel(words.isEmpty() ? ":" : Character.toUpperCase(words.charAt(0)) + words.substring(1) + ":");
    // Each label is at least 160 pixels wide, so short labels line up; a longer label keeps its
    // own width.
    title.setPreferredSize(new java.awt.Dimension(Math.max(160, title.getPreferredSize().width), title.getPreferredSize().height));
    add(title, BorderLayout.WEST);
  }
}
