/*
 * Reads and writes SSH strings, each a 32-bit unsigned length followed by that many raw bytes. The
 * String overloads encode or decode through ByteDecoder with a charset the caller chooses.
 * readValue rejects a length larger than the transport's maximum packet size before allocating
 * anything.
 */
package com.elrorio.inet.ssh.types;

import com.elrorio.inet.ssh.transport.Transport;
import com.elrorio.util.ByteDecoder;
import com.elrorio.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class SshString {

    public static byte[] readValue(InputStream is) throws IOException {
        long len = SshUint32.readValue(is);
        // no string outgrows the packet that carries it
        if (len > Transport.MAX_PACKET_LENGTH) {
            throw new IOException("SSH string too long: " + len + " bytes");
        }
        // After the check, the length is no larger than the packet limit, so both the cast and the
        // allocation are bounded by that limit.
        byte[] r = new byte[(int) len];
        IoUtils.readFully(r, 0, r.length, is);
        return r;
    }

    public static String readValue(InputStream is, String encoding) throws IOException {
        return ByteDecoder.decode(readValue(is), encoding);
    }

    public static void writeValue(byte[] value, OutputStream os) throws IOException {
        writeValue(value, 0, value.length, os);
    }

    public static void writeValue(byte[] value, int offset, int size, OutputStream os) throws IOException {
        // The prefix is the slice size, not the array length, so writing 4 bytes from offset 2 of
        // a 10-byte array sends a length of 4.
        SshUint32.writeValue(size, os);
        os.write(value, offset, size);
    }

    public static void writeValue(String value, String encoding, OutputStream os) throws IOException {
        writeValue(ByteDecoder.encode(value, encoding), os);
    }

    private SshString() {
    }
}
