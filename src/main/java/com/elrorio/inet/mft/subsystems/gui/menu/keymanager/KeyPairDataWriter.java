/*
 * Adapts a KeyPair writer to KeyPairEntry values. write takes the key pair out of the entry's
 * record and passes it, with the stream, to the wrapped writer.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.io.DataWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.security.KeyPair;

public class KeyPairDataWriter implements DataWriter<KeyPairEntry> {
    private final DataWriter<KeyPair> keyPairWriter;

    public KeyPairDataWriter(DataWriter<KeyPair> keyPairWriter) {
        this.keyPairWriter = keyPairWriter;
    }

    public void write(KeyPairEntry entry, OutputStream output) throws IOException {
        keyPairWriter.write(entry.record.getKeyPair(), output);
    }

}
