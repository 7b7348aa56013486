/*
 * Checked exception raised for an empty password while failover is enabled; its context argument
 * is ignored.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.failover;

class PasswordRequiredException
  extends Exception {

  private PasswordRequiredException() {
  }

  PasswordRequiredException(FailoverContext context) {
    this();
  }

}
