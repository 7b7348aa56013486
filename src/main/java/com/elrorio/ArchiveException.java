/*
 * Checked exception built from either a message or a cause.
 */
package com.elrorio;

public class ArchiveException extends Exception {

  public ArchiveException(String s) {
    super(s);
  }

  public ArchiveException(Throwable throwable) {
    super(throwable);
  }
}
