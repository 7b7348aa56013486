/*
 * Offers a package-visible close operation with an empty body.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public class KeyDialog {

    void close() {
    }
}
