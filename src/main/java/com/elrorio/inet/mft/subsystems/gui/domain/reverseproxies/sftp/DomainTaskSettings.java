/*
 * Callbacks for connection state changes and for the key file and log directory paths the user
 * picks.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.sftp;

public interface DomainTaskSettings {

    void onReady();

    void onConnecting();

    void onDisconnected();

    void setKeyFile(String file);

    void setLogDirectory(String path);
}
