/*
 * Callback the AS2 settings panel calls when its receipt signing key selection changes.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

public interface As2SettingsListener {

    void loadDecryptionKey();
}
