/*
 * Offers a package-private refresh operation whose body is empty.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public class KeyManagerPanel {

    void refresh() {
    }
}
