package com.elrorio.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes an int as four bytes, most significant first.
 */
public final class IntegerCodec {

    public static int read(InputStream in) throws IOException {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // The mask keeps sign bits out of the result: bytes 0x00 0x00 0x01 0x2C give 300.
            value = (value << 8) | (ByteIo.read(in) & 0xFF);
        }
        return value;
    }

    public static void write(int value, OutputStream out) throws IOException {
        for (int shift = 24; shift >= 0; shift -= 8) {
            // The unsigned shift moves each byte down in turn, and the cast keeps its low eight
            // bits.
            ByteIo.write((byte) (value >>> shift), out);
        }
    }

    private IntegerCodec() {
    }
}
