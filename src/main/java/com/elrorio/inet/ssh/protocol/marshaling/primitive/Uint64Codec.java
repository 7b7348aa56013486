/*
 * Reads and writes a 64-bit value through SshInt64 with no conversion, so an unsigned value above
 * Long.MAX_VALUE shows up as a negative long.
 */
package com.elrorio.inet.ssh.protocol.marshaling.primitive;

import com.elrorio.inet.ssh.types.SshInt64;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Uint64Codec {

    public static long readValue(InputStream in) throws IOException {
        return SshInt64.readValue(in);
    }

    public static void writeValue(long value, OutputStream out) throws IOException {
        SshInt64.writeValue(value, out);
    }

    private Uint64Codec() {
    }
}
