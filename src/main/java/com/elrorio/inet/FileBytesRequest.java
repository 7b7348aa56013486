/*
 * Asks for a whole file's contents in one message; the body is the name only.
 */
package com.elrorio.inet;

public class FileBytesRequest extends Message2 {

    public final String fileName;

    public FileBytesRequest(String fileName) {
        this.fileName = fileName;
    }
}
