/*
 * Checked exception for subsystem failures, with the usual constructors and a helper that avoids
 * wrapping one twice.
 */
package com.elrorio.inet.mft.subsystems;

public class SubsystemException6 extends Exception {
  public SubsystemException6() {}

  public SubsystemException6(String message) {
    super(message);
  }

  public SubsystemException6(String message, Throwable cause) {
    super(message, cause);
  }

  public SubsystemException6(Throwable cause) {
    super(cause);
  }

  public static SubsystemException6 wrap(Throwable e) {
    // An exception of this type comes back unchanged; any other throwable becomes the cause of a
    // new one.
    return e instanceof SubsystemException6 ? (SubsystemException6) e : new SubsystemException6(e);
  }
}
