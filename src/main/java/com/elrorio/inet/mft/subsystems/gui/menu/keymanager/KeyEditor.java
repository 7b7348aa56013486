/*
 * Offers package-visible apply and reset operations with empty bodies.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public class KeyEditor {

    void apply() {
    }

    void reset() {
    }
}
