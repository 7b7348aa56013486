/*
 * Checked exception whose only accessible constructor takes a marker argument and then ignores it.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

class WebSettingsValidationException extends Exception {

    private WebSettingsValidationException() {
    }

    WebSettingsValidationException(AccessTag marker) {
        this();
    }
}
