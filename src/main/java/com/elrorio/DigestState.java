package com.elrorio;

/**
 * A 20-byte digest in progress.
 */
public class DigestState extends ByteDigest {

    public static boolean loopFlag;

    public static DigestState create() {
        return new DigestState();
    }
}
