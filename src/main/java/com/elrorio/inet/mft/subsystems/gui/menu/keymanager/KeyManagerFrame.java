/*
 * Holds package-private clear, close and submit operations, each with an empty body.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public class KeyManagerFrame {

    void clear() {
    }

    void close() {
    }

    void submit() {
    }
}
