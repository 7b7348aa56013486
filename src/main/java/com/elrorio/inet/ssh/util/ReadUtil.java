/*
 * Reads one byte from a stream as a value from 0 to 255, turning the stream's -1 end marker into
 * an EOFException so callers never see it.
 */
package com.elrorio.inet.ssh.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class ReadUtil {

    public static int read(InputStream is) throws IOException {
        int value = is.read();
        if (value < 0) {
            throw new EOFException();
        }
        return value;
    }

    private ReadUtil() {
    }
}
