/*
 * Writes the bytes of key.getEncoded() unchanged; for X.509-encoded keys, PublicKeyFormatReader
 * reads them back.
 */
package com.elrorio.util.keystore;

import com.elrorio.util.io.DataWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.security.PublicKey;

public class X509PublicKeyWriter implements DataWriter<PublicKey> {

    public void write(PublicKey key, OutputStream out) throws IOException {
        out.write(key.getEncoded());
    }
}
