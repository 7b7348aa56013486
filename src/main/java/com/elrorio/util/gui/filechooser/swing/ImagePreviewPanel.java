/*
 * Holds a panel with a 200 by 200 preferred size that shows an image in a scrolling label, for use
 * as a file chooser preview.
 */
package com.elrorio.util.gui.filechooser.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ImagePreviewPanel implements PreviewComponent {
  private final JPanel panel;
  private final JLabel imageLabel;
  private static final String constraint = "".intern();

  public ImagePreviewPanel() {
    panel = new JPanel();
    imageLabel = new JLabel();
    buildLayout();
  }

  public JComponent getComponent() {
    return panel;
  }

  public void setImage(String icon) {
    // Each call replaces the label's icon, and ImageIcon loads the image from the given file name.
    imageLabel.setIcon(new ImageIcon(icon));
  }

  private void buildLayout() {
    panel.setLayout(new BorderLayout());
    panel.setPreferredSize(new Dimension(200, 200));
    panel.add(new JScrollPane(imageLabel), constraint);
  }
}
