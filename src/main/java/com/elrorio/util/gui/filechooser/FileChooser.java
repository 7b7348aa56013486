package com.elrorio.util.gui.filechooser;

/**
 * Abstracts the functionality required to pick files from the file system.
 */
public interface FileChooser {

  /**
   * Opens a file chooser where the approve and cancel results are bound to the specified listener.
   *
   * @param listener the listener to bind the results to
   */
  void open(FileChooserListener listener);

  /** 
   * Cancels the current open file dialog.
   */
  void cancel();
}
