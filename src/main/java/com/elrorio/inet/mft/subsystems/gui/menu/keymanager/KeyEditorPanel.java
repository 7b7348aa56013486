/*
 * Offers package-visible action, apply and delete operations with empty bodies.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public class KeyEditorPanel {

    void performAction() {
    }

    void apply() {
    }

    void delete() {
    }
}
