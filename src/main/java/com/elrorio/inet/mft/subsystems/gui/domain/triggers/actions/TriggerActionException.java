package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions;

/**
 * A required parameter of an action was left empty.
 */
public class TriggerActionException extends ValidationException {
  public TriggerActionException(String key) {
    super("Enter the " + key + ".");
  }
}
