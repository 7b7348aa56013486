/*
 * Converts BigIntegers to and from SSH mpint values. Each value is a StringCodec byte string
 * holding BigInteger's two's-complement bytes, and zero is an empty string in both directions.
 */
package com.elrorio.inet.ssh.protocol.marshaling.primitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

public final class MpintCodec {

    public static BigInteger readValue(InputStream in) throws IOException {
        byte[] value = StringCodec.readValue(in);
        return value.length == 0 ? BigInteger.ZERO : new BigInteger(value);
    }

    public static void writeValue(BigInteger value, OutputStream out) throws IOException {
        // toByteArray keeps a sign byte, so 128 becomes 0x00 0x80 and reads back as positive.
        StringCodec.writeValue(value.signum() == 0 ? new byte[0] : value.toByteArray(), out);
    }

    private MpintCodec() {
    }
}
