/*
 * Pairs two byte arrays in final fields, keeping the given references rather than copies.
 */
package com.elrorio.inet;

public class ByteArrayPair {

    public final byte[] first;
    public final byte[] second;

    public ByteArrayPair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }
}
