package com.elrorio.pgp;

import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRing;

public class PgpFlags implements PgpFactory {
    public static boolean flag = false;

    public Decrypter createDecrypter(PGPSecretKeyRing secretKeyRing, char[] passphrase, PGPPublicKeyRing publicKeyRing) {
        return new PgpDecrypter(secretKeyRing, passphrase, publicKeyRing);
    }
}
