/*
 * Checked exception whose only constructor is private, so outside code cannot create one.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

class KeyManagerException extends Exception {
    private KeyManagerException() {
    }
}
