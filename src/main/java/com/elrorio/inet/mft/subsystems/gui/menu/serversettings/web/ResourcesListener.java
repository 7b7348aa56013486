/*
 * Callbacks behind the resources panel's Add Language, Refresh and Logo buttons.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

public interface ResourcesListener {

    void loadLocales();

    void refreshResources();

    void onReset();
}
