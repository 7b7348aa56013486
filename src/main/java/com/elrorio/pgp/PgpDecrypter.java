/*
 * Implements Decrypter for files, byte arrays and streams, with the file and array forms
 * delegating to the stream form. That form copies a DecryptingInputStream into the output and then
 * closes it, which is when the signature and integrity checks run. Failures come back as
 * DecryptionException.
 */
package com.elrorio.pgp;

import com.elrorio.util.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRing;

public class PgpDecrypter implements Decrypter {

    private final PGPSecretKeyRing secretKeyRing;
    private final char[] passphrase;
    private final PGPPublicKeyRing publicKeyRing;

    public PgpDecrypter(PGPSecretKeyRing secretKeyRing, char[] passphrase, PGPPublicKeyRing publicKeyRing) {
        this.secretKeyRing = secretKeyRing;
        this.passphrase = passphrase;
        this.publicKeyRing = publicKeyRing;
    }

    /**
     * Both files are closed in finally, including when opening outfile fails after infile opened.
     */
    public void decrypt(File infile, File outfile) throws DecryptionException {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(infile);
            fos = new FileOutputStream(outfile);
            decrypt(fis, fos);
        } catch (Exception e) {
            throw new DecryptionException(e);
        } finally {
            IoUtils.closeQuietly(fis);
            IoUtils.closeQuietly(fos);
        }
    }

    /**
     * The whole plaintext is held in memory before it is returned.
     */
    public byte[] decrypt(byte[] cipher) throws DecryptionException {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(cipher);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            decrypt(bais, baos);
            return baos.toByteArray();
        } catch (Exception e) {
            throw new DecryptionException(e);
        }
    }

    public void decrypt(InputStream inputStream, OutputStream outputStream) throws DecryptionException {
        try {
        DecryptingInputStream inputStream2 = new DecryptingInputStream(inputStream, this.secretKeyRing, this.passphrase, this.publicKeyRing);
        // Reads the literal data to its end, which the checks made on close rely on.
        IoUtils.copy(inputStream2, outputStream);
        // Signature and integrity failures surface here, so output may already be written when
        // DecryptionException is thrown; if copy throws, close is skipped.
        inputStream2.close();
        } catch (IOException e) {
            throw new DecryptionException(e);
        }
    }

}
