/*
 * Message carrying a file name and a boolean read-only flag, both fixed at construction.
 */
package com.elrorio.inet;

public class ReadOnlyRequest extends Message2 {

    public final String fileName;
    public final boolean readOnly;

    public ReadOnlyRequest(String fileName, boolean readOnly) {
        this.fileName = fileName;
        this.readOnly = readOnly;
    }
}
