/*
 * Receives the failover page's Synchronize Now press as applySettings.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.failover;

public interface FailoverListener {

    void applySettings();
}
