/*
 * Asks the server to delete the named file; the body is the name alone.
 */
package com.elrorio.inet;

public class DeleteRequest extends Message2 {

    public final String fileName;

    public DeleteRequest(String fileName) {
        this.fileName = fileName;
    }
}
