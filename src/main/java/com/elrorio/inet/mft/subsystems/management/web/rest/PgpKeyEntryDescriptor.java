/*
 * Describes a PGP key ring by its master public key for the REST server. It records the key id in
 * hex, the algorithm number, the bit strength, the creation time in epoch milliseconds, the user
 * ids and whether the ring was a secret one. Both public factories share one private method and
 * differ only in the secret flag.
 */
package com.elrorio.inet.mft.subsystems.management.web.rest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRing;

/**
 * A PGP key ring as the REST management server shows it.
 */
public class PgpKeyEntryDescriptor {

    public final String alias;
    public final String keyId;
    public final int algorithm;
    public final int bitStrength;
    public final long created;
    public final boolean secret;
    public final List<String> userIds;

    public PgpKeyEntryDescriptor(String alias, String keyId, int algorithm, int bitStrength, long created, boolean secret,
                                 List<String> userIds) {
        this.alias = alias;
        this.keyId = keyId;
        this.algorithm = algorithm;
        this.bitStrength = bitStrength;
        this.created = created;
        this.secret = secret;
        this.userIds = userIds;
    }

    public static PgpKeyEntryDescriptor descriptorFor(String alias, PGPPublicKeyRing ring) {
        return descriptorFor(alias, ring.getPublicKey(), false);
    }

    public static PgpKeyEntryDescriptor descriptorFor(String alias, PGPSecretKeyRing ring) {
        return descriptorFor(alias, ring.getPublicKey(), true);
    }

    private static PgpKeyEntryDescriptor descriptorFor(String alias, PGPPublicKey key, boolean secret) {
        List<String> userIds = new ArrayList<String>();
        // Copies the iterator into a list so the descriptor holds plain values; a key with no user
        // ids gives an empty list.
        for (Iterator<String> i = key.getUserIDs(); i.hasNext(); ) {
            userIds.add(i.next());
        }
        // The key id is unsigned hex without leading zeros, upper-cased: 0x00AB12 gives AB12, and
        // -1 gives FFFFFFFFFFFFFFFF.
        return new PgpKeyEntryDescriptor(alias, Long.toHexString(key.getKeyID()).toUpperCase(), key.getAlgorithm(),
            key.getBitStrength(), key.getCreationTime().getTime(), secret, userIds);
    }
}
