/*
 * Checked exception with no message or cause; the error passed to its constructor is discarded.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.failover;

class ServiceConfigurationException
  extends Exception {

  private ServiceConfigurationException() {
  }

  ServiceConfigurationException(FailoverError error) {
    this();
  }

}
