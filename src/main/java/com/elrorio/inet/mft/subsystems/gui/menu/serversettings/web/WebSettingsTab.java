/*
 * Forwards add, refresh and remove actions to the listener given at construction, passing itself
 * so the listener knows which tab raised them.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

public class WebSettingsTab {

    private final WebSettingsListener listener;

    public WebSettingsTab(WebSettingsListener listener) {
        this.listener = listener;
    }

    void addItem() {
        listener.onAdd(this);
    }

    void refresh() {
        listener.onRefresh(this);
    }

    void removeItem() {
        listener.onRemove(this);
    }
}
