/*
 * Converts an OpenSSH binary public key blob into a JCA PublicKey. Bouncy Castle parses the blob
 * into its own key parameters and rewraps them as SubjectPublicKeyInfo, and a JcaPEMKeyConverter
 * then builds the PublicKey, from the chosen provider if one is set.
 */
package com.elrorio.util.keystore;

import com.elrorio.util.IoUtils;
import com.elrorio.util.io.DataReader;

import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;

import org.bouncycastle.crypto.util.OpenSSHPublicKeyUtil;
import org.bouncycastle.crypto.util.SubjectPublicKeyInfoFactory;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;

/**
 * Reads an SSH public key blob (RFC 4253).
 */
public class SshPublicKeyReader implements DataReader<PublicKey> {

    private final String provider;

    public SshPublicKeyReader(String provider) {
        this.provider = provider;
    }

    public PublicKey read(InputStream in) throws IOException {
        return decode(IoUtils.readAll(in), provider);
    }

    /**
     * Static and package-visible, so a blob already in memory can be decoded without a stream;
     * read only collects the stream's bytes and delegates here.
     */
    static PublicKey decode(byte[] blob, String provider) throws IOException {
        try {
            JcaPEMKeyConverter converter = new JcaPEMKeyConverter();
            if (provider != null) {
                converter.setProvider(provider);
            }
            return converter.getPublicKey(SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(
                OpenSSHPublicKeyUtil.parsePublicKey(blob)));
        } catch (Exception e) {
            throw IoUtils.toIOException(e);
        }
    }
}
