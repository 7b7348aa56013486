/*
 * Callback interface through which an email server panel asks its listener to save settings.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email;

public interface EmailServerPanelListener {

    void saveSettings(EmailServerPanel panel);
}
