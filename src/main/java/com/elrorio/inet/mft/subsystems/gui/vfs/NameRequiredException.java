/*
 * Checked exception with only a message constructor, so callers must catch or declare it.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

public class NameRequiredException extends Exception {

    public NameRequiredException(String message) {
        super(message);
    }
}
