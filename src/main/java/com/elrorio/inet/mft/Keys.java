/*
 * Immutable bundle of key material: client and host certificates, client and host public keys,
 * server key pairs and a PGP key store. Every field is final, and the getters return the stored
 * objects rather than copies.
 */
package com.elrorio.inet.mft;

import com.elrorio.pgp.PgpKeystore;
import com.elrorio.util.keystore.CertificateMap;
import com.elrorio.util.keystore.KeyPairMap;
import com.elrorio.util.keystore.PublicKeyMap;

import java.io.Serializable;

/**
 * Java serialization of an instance succeeds only if each field's object is itself serializable.
 */
public class Keys implements Serializable {

    private final CertificateMap clientCertificates;
    private final PublicKeyMap clientPublicKeys;
    private final CertificateMap hostCertificates;
    private final PublicKeyMap hostPublicKeys;
    private final KeyPairMap serverKeyPairs;
    private final PgpKeystore pgpKeys;

    /**
     * No argument is checked, so null maps are stored as given.
     */
    public Keys(CertificateMap clientCertificates, PublicKeyMap clientPublicKeys, CertificateMap hostCertificates,
                PublicKeyMap hostPublicKeys, KeyPairMap serverKeyPairs, PgpKeystore pgpKeys) {
        this.clientCertificates = clientCertificates;
        this.clientPublicKeys = clientPublicKeys;
        this.hostCertificates = hostCertificates;
        this.hostPublicKeys = hostPublicKeys;
        this.serverKeyPairs = serverKeyPairs;
        this.pgpKeys = pgpKeys;
    }

    public CertificateMap getClientCertificates() {
        return clientCertificates;
    }

    public PublicKeyMap getClientPublicKeys() {
        return clientPublicKeys;
    }

    public CertificateMap getHostCertificates() {
        return hostCertificates;
    }

    public PublicKeyMap getHostPublicKeys() {
        return hostPublicKeys;
    }

    public KeyPairMap getServerKeyPairs() {
        return serverKeyPairs;
    }

    public PgpKeystore getPgpKeys() {
        return pgpKeys;
    }
}
