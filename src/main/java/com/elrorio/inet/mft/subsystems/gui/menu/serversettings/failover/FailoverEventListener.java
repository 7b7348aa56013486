/*
 * Callback with a single request: reload the failover settings.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.failover;

public interface FailoverEventListener {

    void refreshSettings();
}
