/*
 * Writes a public key as an OpenSSH binary blob, re-parsing the key's getEncoded bytes into Bouncy
 * Castle key parameters first.
 */
package com.elrorio.util.keystore;

import com.elrorio.util.io.DataWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.security.PublicKey;

import org.bouncycastle.crypto.util.OpenSSHPublicKeyUtil;
import org.bouncycastle.crypto.util.PublicKeyFactory;

/**
 * Writes a public key as an SSH public key blob (RFC 4253).
 */
public class SshPublicKeyWriter implements DataWriter<PublicKey> {

    private final String comment;

    public SshPublicKeyWriter(String comment) {
        this.comment = comment;
    }

    public void write(PublicKey key, OutputStream out) throws IOException {
        // Only the raw blob is written, not the Base64 text line form, so the output is what
        // SshPublicKeyReader.decode accepts.
        out.write(OpenSSHPublicKeyUtil.encodePublicKey(PublicKeyFactory.createKey(key.getEncoded())));
    }
}
