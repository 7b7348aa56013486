package com.elrorio.inet.mft.subsystems.management.web.rest;

import org.bouncycastle.openpgp.PGPSignature;

/**
 * A signature on a PGP key, with the user id of the signer when one of the server's secret keys made it.
 */
public class PgpSignatureDescriptor {

    public final String keyId;
    public final int signatureType;
    public final long created;
    public final String signer;

    public PgpSignatureDescriptor(String keyId, int signatureType, long created, String signer) {
        this.keyId = keyId;
        this.signatureType = signatureType;
        this.created = created;
        this.signer = signer;
    }

    public static PgpSignatureDescriptor descriptorFor(PGPSignature signature, String signer) {
        return new PgpSignatureDescriptor(Long.toHexString(signature.getKeyID()).toUpperCase(), signature.getSignatureType(),
            signature.getCreationTime().getTime(), signer);
    }
}
