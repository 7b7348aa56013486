package com.elrorio.util.gui.filechooser.swing;

import javax.swing.JComponent;

public interface PreviewComponent {

  /**
   * Gets the component used to render the preview
   *
   * @return the previewer
   */
  JComponent getComponent();

  /**
   * Sets the subject of the rendering
   *
   * @param subject the subject
   */
  void setImage(String subject);
}
