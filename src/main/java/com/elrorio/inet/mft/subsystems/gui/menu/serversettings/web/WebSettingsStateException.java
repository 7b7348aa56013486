/*
 * Checked exception whose only accessible constructor takes a marker argument and ignores it.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

class WebSettingsStateException extends Exception {

    private WebSettingsStateException() {
    }

    WebSettingsStateException(AccessTag marker) {
        this();
    }
}
