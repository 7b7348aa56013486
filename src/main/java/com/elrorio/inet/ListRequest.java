/*
 * Asks for the entries under a path, sent as the name string alone.
 */
package com.elrorio.inet;

public class ListRequest extends Message2 {

    public final String fileName;

    public ListRequest(String fileName) {
        this.fileName = fileName;
    }
}
