/*
 * Builds a Decrypter from a secret ring, its passphrase and a public ring.
 */
package com.elrorio.pgp;

import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRing;

public interface PgpFactory {

    Decrypter createDecrypter(PGPSecretKeyRing secretKeyRing, char[] passphrase, PGPPublicKeyRing publicKeyRing);
}
