/*
 * Carries file contents inline, sent as an int length followed by the bytes.
 */
package com.elrorio.inet;

public class FileBytesResponse extends Message2 {

    public final byte[] bytes;

    public FileBytesResponse(byte[] bytes) {
        this.bytes = bytes;
    }
}
