/*
 * Keeps PGP public and secret key rings by alias in insertion order. It picks an encryption key
 * for sending to an alias and a signing key for signing as that alias.
 */
package com.elrorio.pgp;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSecretKeyRing;

/**
 * PGP public and secret key rings, by alias.
 */
public class PgpKeystore {

    private final Map<String, PGPPublicKeyRing> publicKeys;
    private final Map<String, PGPSecretKeyRing> secretKeys;

    public PgpKeystore(Map<String, PGPPublicKeyRing> publicKeys, Map<String, PGPSecretKeyRing> secretKeys) {
        // Copying into LinkedHashMaps keeps the given maps' iteration order and decouples this
        // keystore from later changes to them.
        this.publicKeys = new LinkedHashMap<String, PGPPublicKeyRing>(publicKeys);
        this.secretKeys = new LinkedHashMap<String, PGPSecretKeyRing>(secretKeys);
    }

    public String[] getPublicAliases() {
        return publicKeys.keySet().toArray(new String[publicKeys.size()]);
    }

    public String[] getSecretAliases() {
        return secretKeys.keySet().toArray(new String[secretKeys.size()]);
    }

    /**
     * The live internal map is returned, so changes made through it alter this keystore.
     */
    public Map<String, PGPPublicKeyRing> getPublicKeys() {
        return publicKeys;
    }

    public Map<String, PGPSecretKeyRing> getSecretKeys() {
        return secretKeys;
    }

    /**
     * Only the secret side gains the alias, and an existing alias is replaced.
     */
    public void add(String alias, PGPSecretKeyRing secretKey) {
        secretKeys.put(alias, secretKey);
    }

    public PGPPublicKeyRing findPublicKey(String alias) {
        return publicKeys.get(alias);
    }

    public PGPSecretKeyRing findSecretKey(String alias) {
        return secretKeys.get(alias);
    }

    // The first encryption subkey of the alias's public ring, else of its secret ring; the master key if it has none.
    public PGPPublicKey findEncryptionKey(String alias) {
        PGPPublicKeyRing publicRing = publicKeys.get(alias);
        PGPSecretKeyRing secretRing = secretKeys.get(alias);
        // A public ring, if present, hides the secret ring completely, even when the public ring
        // has no encryption key.
        Iterator<PGPPublicKey> keys = publicRing != null ? publicRing.getPublicKeys()
                : secretRing != null ? secretRing.getPublicKeys() : null;
        PGPPublicKey found = null;
        while (keys != null && keys.hasNext()) {
            PGPPublicKey key = keys.next();
            // Once found is a subkey it stays; a master is kept only until an encryption subkey
            // turns up. For example, master(enc), sub1(sign), sub2(enc), sub3(enc) yields sub2.
            if (key.isEncryptionKey() && (found == null || found.isMasterKey())) {
                found = key;
            }
        }
        // null when the alias has no ring or no encryption key.
        return found;
    }

    // The first signing key of the alias's secret ring.
    public PGPSecretKey findSigningKey(String alias) {
        PGPSecretKeyRing secretRing = secretKeys.get(alias);
        Iterator<PGPSecretKey> keys = secretRing != null ? secretRing.getSecretKeys() : null;
        while (keys != null && keys.hasNext()) {
            PGPSecretKey key = keys.next();
            // The ring's iteration order decides; the result is null when there is no ring or no
            // signing key.
            if (key.isSigningKey()) {
                return key;
            }
        }
        return null;
    }
}
