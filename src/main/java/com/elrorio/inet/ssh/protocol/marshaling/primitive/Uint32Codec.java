/*
 * Maps an SSH uint32 onto a Java int and leaves the byte work to SshUint32.
 */
package com.elrorio.inet.ssh.protocol.marshaling.primitive;

import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Uint32Codec {

    public static int readValue(InputStream in) throws IOException {
        return (int) SshUint32.readValue(in);
    }

    public static void writeValue(int value, OutputStream out) throws IOException {
        // The mask passes the int's bits on as an unsigned long, so -1 becomes 4294967295; reading
        // casts back, so that value returns as -1.
        SshUint32.writeValue(value & 0xffffffffL, out);
    }

    private Uint32Codec() {
    }
}
