/*
 * Wraps two JCE Blowfish ciphers in ECB mode without padding. Both share one key: one is set up to
 * encrypt and one to decrypt. Callers can then transform single 8-byte blocks at any offsets, in
 * any order, without reinitializing. JCE Cipher objects hold state, so one instance should not be
 * shared by concurrent threads.
 */
package com.elrorio;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A 64-bit block cipher (Blowfish) that encrypts and decrypts one block at a time.
 */
public class BlockCipher {

    private final Cipher encryptor;
    private final Cipher decryptor;

    public BlockCipher(byte[] key) {
        try {
            SecretKeySpec spec = new SecretKeySpec(key, "Blowfish");
            encryptor = Cipher.getInstance("Blowfish/ECB/NoPadding");
            encryptor.init(Cipher.ENCRYPT_MODE, spec);
            decryptor = Cipher.getInstance("Blowfish/ECB/NoPadding");
            decryptor.init(Cipher.DECRYPT_MODE, spec);
        } catch (GeneralSecurityException e) {
            // A key the provider rejects, or a missing algorithm or mode, surfaces here as an
            // unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    public int getBlockSize() {
        return 8;
    }

    public void encryptBlock(byte[] in, int inOffset, byte[] out, int outOffset) {
        transform(encryptor, in, inOffset, out, outOffset);
    }

    public void decryptBlock(byte[] in, int inOffset, byte[] out, int outOffset) {
        transform(decryptor, in, inOffset, out, outOffset);
    }

    private void transform(Cipher cipher, byte[] in, int inOffset, byte[] out, int outOffset) {
        try {
            // Exactly eight bytes from inOffset are processed into out at outOffset. With ECB and
            // no padding, each call stands alone.
            cipher.doFinal(in, inOffset, getBlockSize(), out, outOffset);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
