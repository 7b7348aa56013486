package com.elrorio.util.gui.filechooser;

import java.io.File;

public interface FileChooserListener {

  /** Called when a file has been approved */
  void approve(FileChooser source, File selected);

  /** Called when a file choice has been cancelled */
  void cancel(FileChooser source);
}
