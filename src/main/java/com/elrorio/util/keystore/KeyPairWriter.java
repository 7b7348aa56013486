package com.elrorio.util.keystore;

import com.elrorio.util.io.DataWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.security.KeyPair;

/**
 * Writes the private key of a key pair, DER-encoded PKCS#8.
 */
public class KeyPairWriter implements DataWriter<KeyPair> {

    public void write(KeyPair keyPair, OutputStream out) throws IOException {
        out.write(keyPair.getPrivate().getEncoded());
    }
}
