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
    JLabel title = new JLabel(label + ":");
    title.setPreferredSize(new java.awt.Dimension(160, title.getPreferredSize().height));
    add(title, BorderLayout.WEST);
  }
}
