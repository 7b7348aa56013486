/*
 * Shows an error message box whose text and title come from subclass overrides, at registration
 * rather than in show.
 */
package com.elrorio.util.gui.error.swing;

import java.awt.Component;

import javax.swing.JOptionPane;

import com.elrorio.util.gui.error.ErrorPanel;
import com.elrorio.util.gui.error.ErrorPanelListener;

public abstract class SwingErrorHandler implements ErrorPanel {

  private final Component parent;

  public SwingErrorHandler(Component parent) {
    this.parent = parent;
  }

  public void register(ErrorPanelListener listener) {
    // Modal: returns only after the user dismisses the box.
    JOptionPane.showMessageDialog(parent, getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
  }

  public void show() { }

  protected abstract String getMessage();

  protected abstract String getTitle();
}
