/*
 * Checked exception with only a message constructor, so callers must catch or declare it.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

public class PathRequiredException extends Exception {

    public PathRequiredException(String message) {
        super(message);
    }
}
