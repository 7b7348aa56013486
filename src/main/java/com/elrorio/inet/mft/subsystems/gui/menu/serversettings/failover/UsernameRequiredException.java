/*
 * Checked exception raised for an empty username while failover is enabled; its context argument
 * is ignored.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.failover;

class UsernameRequiredException
  extends Exception {

  private UsernameRequiredException() {
  }

  UsernameRequiredException(FailoverContext context) {
    this();
  }

}
