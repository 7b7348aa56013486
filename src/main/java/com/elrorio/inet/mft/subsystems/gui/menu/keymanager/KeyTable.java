/*
 * Holds a class-wide boolean flag and a refresh operation with an empty body.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public class KeyTable {
    static boolean toggle;

    void refresh() {
    }
}
