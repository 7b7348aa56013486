/*
 * Offers package-visible importKey and ok operations with empty bodies.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public class KeyImportDialog {

    void importKey() {
    }

    void ok() {
    }
}
