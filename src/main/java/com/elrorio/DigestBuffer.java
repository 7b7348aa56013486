/*
 * Collects bytes into a 64-byte block and passes each full block to the registers. finish appends
 * the padding and the bit length that close the message.
 */
package com.elrorio;

/**
 * Collects the bytes of a message into 64-byte blocks for the digest registers, and pads the last block.
 */
public class DigestBuffer {

    private static final int BLOCK_SIZE = 64;

    private final DigestRegisters state;
    private final byte[] block = new byte[BLOCK_SIZE];
    private int position;
    private long messageLength;

    public DigestBuffer(DigestRegisters state) {
        this.state = state;
    }

    /**
     * Clears only the buffer position and byte count; the registers have their own reset.
     */
    public void reset() {
        position = 0;
        messageLength = 0;
    }

    public void update(byte value) {
        block[position++] = value;
        messageLength++;
        if (position == BLOCK_SIZE) {
            state.process(block, 0);
            position = 0;
        }
    }

    public void update(byte[] data, int offset, int length) {
        for (int i = 0; i < length; i++) {
            update(data[offset + i]);
        }
    }

    public void finish() {
        // The length is read before padding, because update also counts the padding bytes. Padding
        // is 0x80, then zeros up to offset 56, then the 64-bit big-endian bit count. For example,
        // 60 bytes put 0x80 at offset 60 and zero-fill into a second block.
        long bitLength = messageLength * 8;
        update((byte) 0x80);
        while (position != BLOCK_SIZE - 8) {
            update((byte) 0);
        }
        for (int shift = 56; shift >= 0; shift -= 8) {
            update((byte) (bitLength >>> shift));
        }
    }
}
