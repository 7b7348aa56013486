package com.elrorio.util.gui.filechooser;

import java.io.File;

public interface FileSelectionListener {

  /**
   * Called when a file has been approved by the chooser
   *
   * @param source the file chooser responsible for the approval
   * @param selected the file selected
   */
  void approve(ListenableFileChooser source, File selected);

  /**
   * Called when a file choice has been cancelled
   *
   * @param source the file chooser responsible for the cancellation
   */
  void cancel(ListenableFileChooser source);
}
