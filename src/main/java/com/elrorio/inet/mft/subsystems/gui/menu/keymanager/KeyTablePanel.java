/*
 * Declares a class whose package-private performAction method has an empty body.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public class KeyTablePanel {

    void performAction() {
    }
}
