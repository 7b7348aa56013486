package com.elrorio.inet.ssh.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A message of the SSH protocol: its type code and the payload that follows it.
 * Registered subclasses are read with a static readFrom(InputStream) method.
 */
public class Message {

    private final int type;
    private final byte[] payload;

    public Message(int type, byte[] payload) {
        this.type = type;
        this.payload = payload;
    }

    protected Message(int type) {
        this(type, new byte[0]);
    }

    public int getType() {
        return type;
    }

    public void writeTo(OutputStream out) throws IOException {
        out.write(payload);
    }

    public byte[] toByteArray() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(type);
        writeTo(out);
        return out.toByteArray();
    }

    public String toString() {
        return getClass().getSimpleName() + "[" + type + "]";
    }
}
