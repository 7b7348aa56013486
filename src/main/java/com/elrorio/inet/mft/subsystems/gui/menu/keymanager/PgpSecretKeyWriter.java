/*
 * Re-encrypts a PGP secret key ring and writes it armored. write builds a copy whose secret keys
 * are decrypted with the old password and encrypted again under the new one with AES-256 and a
 * fresh SecureRandom. It then encodes that copy into an ArmoredOutputStream wrapped around the
 * caller's stream, so the ring passed in is left as it was.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;

import org.bouncycastle.bcpg.ArmoredOutputStream;
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags;
import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyEncryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider;

/**
 * Writes a PGP secret key ring, armored, under a new password.
 */
public class PgpSecretKeyWriter {

    private final char[] oldPassword;
    private final char[] newPassword;

    public PgpSecretKeyWriter(char[] oldPassword, char[] newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    public void write(PGPSecretKeyRing keyRing, OutputStream outputStream) throws IOException, PGPException {
        // A wrong old password makes the decryption fail, and the PGPException propagates to the
        // caller.
        PGPSecretKeyRing copy = PGPSecretKeyRing.copyWithNewPassword(keyRing,
                new BcPBESecretKeyDecryptorBuilder(new BcPGPDigestCalculatorProvider()).build(oldPassword),
                new BcPBESecretKeyEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256).setSecureRandom(new SecureRandom()).build(newPassword));
        ArmoredOutputStream armored = new ArmoredOutputStream(outputStream);
        copy.encode(armored);
        // Closing the armored stream writes the armor footer; without it the output is incomplete.
        armored.close();
    }
}
