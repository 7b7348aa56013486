package com.elrorio.inet.util;

/**
 * A text encoding of binary content, as used in mail bodies.
 */
public interface Codec {

    char[] encode(byte[] source);

    byte[] decode(char[] source);
}
