/*
 * Event carrying a source and a File, which getFile returns as given.
 */
package com.elrorio;

import java.io.File;
import java.util.EventObject;

public class EntryCompletedEvent extends EventObject {
  private File file;

  public EntryCompletedEvent(Object source, File file) {
    super(source);
    this.file = file;
  }

  public File getFile() {
    return file;
  }
}
