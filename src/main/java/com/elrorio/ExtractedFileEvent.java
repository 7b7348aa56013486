/*
 * Event holding a source and a File, returned unchanged by getFile.
 */
package com.elrorio;

import java.io.File;
import java.util.EventObject;

public class ExtractedFileEvent extends EventObject {
  private File file;

  public ExtractedFileEvent(Object source, File file) {
    super(source);
    this.file = file;
  }

  public File getFile() {
    return file;
  }
}
