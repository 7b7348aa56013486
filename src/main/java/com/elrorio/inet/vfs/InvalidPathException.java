/*
 * Checked exception whose message is the path given to its constructor.
 */
package com.elrorio.inet.vfs;

public class InvalidPathException extends Exception {

    public InvalidPathException(String path) {
        super(path);
    }

}
