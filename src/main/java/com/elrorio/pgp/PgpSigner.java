/*
 * Produces a detached OpenPGP signature over a byte array. It is a SHA-256 binary-document
 * signature made with the key's own algorithm, naming the signer's user ID, and is optionally
 * armored.
 */
package com.elrorio.pgp;

import org.bouncycastle.bcpg.ArmoredOutputStream;
import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureGenerator;
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/**
 * Makes detached signatures with one private key.
 */
public class PgpSigner {

    private final PGPPrivateKey key;
    private final String userId;

    PgpSigner(PGPPrivateKey key, String userId) {
        this.key = key;
        this.userId = userId;
    }

    public byte[] process(byte[] data, boolean armor) throws Exception {
        PGPSignatureGenerator signer = new PGPSignatureGenerator(new JcaPGPContentSignerBuilder(
            key.getPublicKeyPacket().getAlgorithm(), HashAlgorithmTags.SHA256).setProvider("BC"));
        signer.init(PGPSignature.BINARY_DOCUMENT, key);
        PGPSignatureSubpacketGenerator subpackets = new PGPSignatureSubpacketGenerator();
        // The user ID goes into the hashed area, so the signature covers it; false marks the
        // subpacket non-critical.
        subpackets.addSignerUserID(false, userId);
        signer.setHashedSubpackets(subpackets.generate());
        signer.update(data);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        OutputStream out = armor ? new ArmoredOutputStream(bytes) : bytes;
        // Only the signature packet is written, not the data.
        signer.generate().encode(out);
        // Closing the armor stream writes its checksum and footer; closing a plain
        // ByteArrayOutputStream does nothing.
        out.close();
        return bytes.toByteArray();
    }
}
