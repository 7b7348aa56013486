/*
 * A pair of port bounds with a nested DataCodec that stores it as two big-endian ints, minimum
 * first, and reads them back in the same order.
 */
package com.elrorio.inet.util;

import com.elrorio.util.io.DataCodec;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PortRange {

    private final int minPort;
    private final int maxPort;

    /**
     * Values are stored as given; nothing here orders them or limits them to valid port numbers.
     */
    public PortRange(int minPort, int maxPort) {
        this.minPort = minPort;
        this.maxPort = maxPort;
    }

    public int getMinPort() {
        return minPort;
    }

    public int getMaxPort() {
        return maxPort;
    }

    public static class Delegate implements DataCodec<PortRange> {

        @Override
        public PortRange read(InputStream in) throws IOException {
            // Consumes exactly eight bytes; a stream that ends sooner makes readInt throw
            // EOFException.
            DataInputStream data = new DataInputStream(in);
            return new PortRange(data.readInt(), data.readInt());
        }

        @Override
        public void write(PortRange value, OutputStream out) throws IOException {
            DataOutputStream data = new DataOutputStream(out);
            data.writeInt(value.minPort);
            data.writeInt(value.maxPort);
            // Flushes so all eight bytes reach out even if the caller never touches the wrapper
            // again; the underlying stream is left open.
            data.flush();
        }
    }
}
