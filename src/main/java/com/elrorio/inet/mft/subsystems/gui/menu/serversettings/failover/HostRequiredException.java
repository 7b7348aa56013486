/*
 * Checked exception raised for an empty host while failover is enabled; its context argument is
 * ignored.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.failover;

class HostRequiredException
  extends Exception {

  private HostRequiredException() {
  }

  HostRequiredException(FailoverContext context) {
    this();
  }

}
