/*
 * Declares a class whose refresh, save and view methods all have empty bodies.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public class KeyViewDialog {

    void refresh() {
    }

    void save() {
    }

    void view() {
    }
}
