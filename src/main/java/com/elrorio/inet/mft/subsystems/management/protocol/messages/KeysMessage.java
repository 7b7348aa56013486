package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.Keys;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class KeysMessage extends Message {

    private final byte[] keys;

    public KeysMessage(Keys keys) throws IOException {
        this.keys = encode(keys);
    }

    public Keys getKeys() throws IOException {
        return decode(keys);
    }

    static byte[] encode(Keys keys) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(keys);
        }
        return bytes.toByteArray();
    }

    static Keys decode(byte[] data) throws IOException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return (Keys) in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }
}
