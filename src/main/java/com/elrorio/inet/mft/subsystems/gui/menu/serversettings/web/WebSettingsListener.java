/*
 * Declares refresh, remove and add callbacks, each receiving the WebSettingsTab involved.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

public interface WebSettingsListener {
    void onRefresh(WebSettingsTab tab);

    void onRemove(WebSettingsTab tab);

    void onAdd(WebSettingsTab tab);
}
