/*
 * Reads and writes a single SSH byte on streams. Reading goes through ReadUtil, so it returns 0 to
 * 255 and end of stream becomes an EOFException; writing keeps only the low eight bits, so 0x1FF
 * is written as 0xFF.
 */
package com.elrorio.inet.ssh.types;

import com.elrorio.inet.ssh.util.ReadUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class SshByte {

    public static final int LENGTH = 1;

    public static int readValue(InputStream is) throws IOException {
        return ReadUtil.read(is);
    }

    public static void writeValue(int value, OutputStream os) throws IOException {
        os.write(value & 0xff);
    }

    /**
     * Delegates to writeValue.
     */
    public static void writeIntTo(int value, OutputStream os) throws IOException {
        writeValue(value, os);
    }

    private SshByte() {
    }
}
