package com.elrorio.util.gui.filechooser;

/**
 * Combines the <code>FileSelectionListener</code> for approval and cancellation
 * of file choices to the activity of displaying the file chooser.
 */
public interface ListenableFileChooser {

  /**
   * Sets the file selection listener for this file chooser. This method always triggers the opening
   * of the file chooser so the result of the selection can be linked to the listener.
   *
   * @param listener the new listener value
   */
  void setListener(FileSelectionListener listener);
}
