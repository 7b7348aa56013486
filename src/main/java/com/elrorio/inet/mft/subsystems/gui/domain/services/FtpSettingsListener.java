/*
 * Callbacks that FtpSettingsView's Cipher suites, Save and Reload buttons invoke with the view.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

public interface FtpSettingsListener {

    void bindCipherPanel(FtpSettingsView panel);

    void save(FtpSettingsView panel);

    void reload(FtpSettingsView panel);
}
