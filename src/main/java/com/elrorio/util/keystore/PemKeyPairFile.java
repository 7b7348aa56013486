/*
 * Reads a key pair from the first object in a PEM file and writes a key pair's private key back as
 * PEM. Legacy OpenSSL-encrypted pairs and encrypted PKCS#8 keys are decrypted with the stored
 * password; an unencrypted PKCS#8 key has its public key rebuilt, which works only for RSA CRT and
 * DSA keys. Writing encrypts with AES-128-CBC only when the password is non-null and non-empty.
 */
package com.elrorio.util.keystore;

import com.elrorio.util.IoUtils;
import com.elrorio.util.io.DataReader;
import com.elrorio.util.io.DataWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.PrivateKey;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.openssl.PEMEncryptedKeyPair;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8DecryptorProviderBuilder;
import org.bouncycastle.openssl.jcajce.JcePEMDecryptorProviderBuilder;
import org.bouncycastle.openssl.jcajce.JcePEMEncryptorBuilder;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;

/**
 * A PEM (OpenSSL) private key file, encrypted with the password when it has one.
 */
public class PemKeyPairFile implements DataReader<KeyPair>, DataWriter<KeyPair> {

    private final char[] password;

    public PemKeyPairFile(char[] password) {
        this.password = password;
    }

    public KeyPair read(InputStream in) throws IOException {
        try {
            // Only the first PEM object is used; an empty input gives null, which matches none of
            // the cases and ends in the final IOException.
            Object object = new PEMParser(new InputStreamReader(in, StandardCharsets.US_ASCII)).readObject();
            JcaPEMKeyConverter converter = new JcaPEMKeyConverter();
            if (object instanceof PEMEncryptedKeyPair) {
                object = ((PEMEncryptedKeyPair) object).decryptKeyPair(new JcePEMDecryptorProviderBuilder().build(password));
            }
            // Decryption runs before the type checks so its result falls into them: a decrypted
            // legacy pair becomes a PEMKeyPair and a decrypted PKCS#8 key a PrivateKeyInfo.
            if (object instanceof PKCS8EncryptedPrivateKeyInfo) {
                object = ((PKCS8EncryptedPrivateKeyInfo) object).decryptPrivateKeyInfo(
                    new JceOpenSSLPKCS8DecryptorProviderBuilder().build(password));
            }
            if (object instanceof PEMKeyPair) {
                return converter.getKeyPair((PEMKeyPair) object);
            }
            if (object instanceof PrivateKeyInfo) {
                PrivateKey key = converter.getPrivateKey((PrivateKeyInfo) object);
                // The public key is rebuilt with the default provider lookup.
                return new KeyPair(ProviderKeyPairReader.publicOf(key, null), key);
            }
        } catch (Exception e) {
            throw IoUtils.toIOException(e);
        }
        throw new IOException("Not a PEM private key");
    }

    public void write(KeyPair keyPair, OutputStream out) throws IOException {
        JcaPEMWriter writer = new JcaPEMWriter(new OutputStreamWriter(out, StandardCharsets.US_ASCII));
        if (password != null && password.length > 0) {
            writer.writeObject(keyPair.getPrivate(), new JcePEMEncryptorBuilder("AES-128-CBC").build(password));
        } else {
            // A null or empty password writes the private key unencrypted.
            writer.writeObject(keyPair.getPrivate());
        }
        // Flushing pushes the buffered PEM text into the stream, which stays open for the caller.
        writer.flush();
    }
}
