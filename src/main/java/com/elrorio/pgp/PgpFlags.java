package com.elrorio.pgp;

import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRing;

/**
 * The way from outside the package to the encrypter and signer, whose constructors are
 * package-private; it also implements PgpFactory for decrypters.
 */
public class PgpFlags implements PgpFactory {
    public static boolean flag = false;

    public Decrypter createDecrypter(PGPSecretKeyRing secretKeyRing, char[] passphrase, PGPPublicKeyRing publicKeyRing) {
        return new PgpDecrypter(secretKeyRing, passphrase, publicKeyRing);
    }

    /**
     * Arguments pass straight through; signingKey may be null to encrypt without signing.
     */
    public PgpEncrypter createEncrypter(PGPPublicKey key, PGPPrivateKey signingKey, String userId, boolean compress,
                                        boolean armor, boolean integrityCheck) {
        return new PgpEncrypter(key, signingKey, userId, compress, armor, integrityCheck);
    }

    public PgpSigner createSigner(PGPPrivateKey key, String userId) {
        return new PgpSigner(key, userId);
    }
}
