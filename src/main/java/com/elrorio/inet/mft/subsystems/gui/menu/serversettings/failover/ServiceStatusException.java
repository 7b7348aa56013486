/*
 * Checked exception with no message or cause; the error given to it is discarded.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.failover;

class ServiceStatusException
  extends Exception {

  private ServiceStatusException() {
  }

  ServiceStatusException(FailoverError error) {
    this();
  }

}
