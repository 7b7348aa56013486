/*
 * Carries a checked error for form input the user must correct; `message` holds the same text as
 * `getMessage`.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions;

public class ValidationException extends Exception {
  public final String message;

  public ValidationException(String message) {
    super(message);
    this.message = message;
  }
}
