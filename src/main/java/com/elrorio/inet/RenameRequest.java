/*
 * Message carrying the current and the new name of a file, both fixed at construction.
 */
package com.elrorio.inet;

public class RenameRequest extends Message2 {

    public final String oldFileName;
    public final String newFileName;

    public RenameRequest(String oldFileName, String newFileName) {
        this.oldFileName = oldFileName;
        this.newFileName = newFileName;
    }
}
