/*
 * Package-private unchecked exception, created with or without a detail message.
 */
package com.elrorio;

class InternalArchiveException extends RuntimeException {
  public InternalArchiveException() {
  }

  public InternalArchiveException(String s) {
    super(s);
  }
}
