/*
 * Unchecked exception with an optional message and cause; each constructor hands its arguments
 * unchanged to the matching RuntimeException constructor.
 */
package com.elrorio;

public class ArchiveRuntimeException extends RuntimeException {

  public ArchiveRuntimeException() {
  }

  public ArchiveRuntimeException(String s) {
    super(s);
  }

  public ArchiveRuntimeException(String s, Throwable throwable) {
    super(s, throwable);
  }


  public ArchiveRuntimeException(Throwable throwable) {
    super(throwable);
  }
}
