/*
 * Asks for the metadata of one file; the codec writes just the name.
 */
package com.elrorio.inet;

public class FileInfoRequest extends Message2 {

    public final String fileName;

    public FileInfoRequest(String fileName) {
        this.fileName = fileName;
    }
}
