/*
 * Wraps a limited input stream so that closing it first skips forward to the next multiple of
 * blockSize bytes, leaving the source aligned on a block boundary. Only after that skip is the
 * source closed, and only when closeStream is set.
 */
package com.elrorio.util;

import com.elrorio.util.io.LimitedInputStream;

import java.io.IOException;
import java.io.InputStream;

public class AlignedInputStream extends LimitedInputStream {

    private final int blockSize;

    public AlignedInputStream(InputStream source,
                              long size,
                              boolean propagateClose,
                              int blockSize) {

        super(source, size, propagateClose);
        // blockSize is checked against zero here because skipToBlockEnd divides by it.
        Assert.greater(blockSize, 0L, strings[0]);

        this.blockSize = blockSize;
    }

    public void close() throws IOException {
        // The skip runs before the closeStream check, so the source is realigned even when it
        // stays open for the caller.
        skipToBlockEnd();
        if (!closeStream) {
            return;
        }
        stream.close();
    }

    public String toString() {
        return strings[1] + blockSize + strings[2] + super.toString();
    }

    private void skipToBlockEnd() throws IOException {
        // With nothing read there is no partial block to finish, so no skip is made.
        if (counter.getNumRead() == 0L) {
            return;
        }
        // Rounds the bytes read up to whole blocks: with blockSize 512 and 700 bytes read, blocks
        // is 2, alignedNumRead is 1024, and toSkip is 1024 minus the current position.
        long blocks = (counter.getNumRead() + blockSize - 1) / blockSize;
        long alignedNumRead = blocks * blockSize;
        long toSkip = alignedNumRead - counter.getPosition();
        stream.skip(toSkip);
    }

    private static final String[] strings = {decode(""), decode(""), decode("")};

    // Each char is XORed with a five-value repeating key.
    private static String decode(String encoded) {
        int[] key = {59, 106, 73, 97, 33};
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % 5]);
        }
        return new String(chars).intern();
    }
}
