/*
 * Callbacks for the general settings panel's Ciphers and Protocols buttons.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

public interface GeneralSettingsListener {

    void loadSslCiphers();

    void loadSslProtocols();
}
