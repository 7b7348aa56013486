/*
 * Builds a whole OpenPGP message in memory. A literal packet, with a one-pass signature before it
 * and a signature after when a signing key is set, sits inside a ZIP or stored compressed packet.
 * That packet is AES-256 encrypted for one key and optionally armored. Instances come only from
 * this package, for example through PgpFlags.
 */
package com.elrorio.pgp;

import org.bouncycastle.bcpg.ArmoredOutputStream;
import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags;
import org.bouncycastle.openpgp.PGPCompressedData;
import org.bouncycastle.openpgp.PGPCompressedDataGenerator;
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator;
import org.bouncycastle.openpgp.PGPLiteralData;
import org.bouncycastle.openpgp.PGPLiteralDataGenerator;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureGenerator;
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePGPDataEncryptorBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePublicKeyKeyEncryptionMethodGenerator;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Date;

/**
 * Encrypts data for one public key, signing it too when a private key is given.
 */
public class PgpEncrypter {

    private final PGPPublicKey key;
    private final PGPPrivateKey signingKey;
    private final String userId;
    private final boolean compress;
    private final boolean armor;
    private final boolean integrityCheck;

    PgpEncrypter(PGPPublicKey key, PGPPrivateKey signingKey, String userId, boolean compress, boolean armor, boolean integrityCheck) {
        this.key = key;
        this.signingKey = signingKey;
        this.userId = userId;
        this.compress = compress;
        this.armor = armor;
        this.integrityCheck = integrityCheck;
    }

    public byte[] encrypt(byte[] data) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        OutputStream target = armor ? new ArmoredOutputStream(bytes) : bytes;
        // A random session key encrypts the data, and integrityCheck adds a modification detection
        // packet. "BC" requires the Bouncy Castle provider to be registered.
        PGPEncryptedDataGenerator encrypter = new PGPEncryptedDataGenerator(new JcePGPDataEncryptorBuilder(
            SymmetricKeyAlgorithmTags.AES_256).setWithIntegrityPacket(integrityCheck).setSecureRandom(new SecureRandom())
            .setProvider("BC"));
        // The session key is encrypted to this one public key only.
        encrypter.addMethod(new JcePublicKeyKeyEncryptionMethodGenerator(key).setProvider("BC"));
        // The buffer makes the generator write partial-length packets, so the total size need not
        // be known in advance.
        OutputStream encrypted = encrypter.open(target, new byte[4096]);
        PGPCompressedDataGenerator compressor = new PGPCompressedDataGenerator(compress ? PGPCompressedData.ZIP
            : PGPCompressedData.UNCOMPRESSED);
        OutputStream content = compressor.open(encrypted);
        PGPSignatureGenerator signer = null;
        if (signingKey != null) {
            signer = new PGPSignatureGenerator(new JcaPGPContentSignerBuilder(
                signingKey.getPublicKeyPacket().getAlgorithm(), HashAlgorithmTags.SHA256).setProvider("BC"));
            signer.init(PGPSignature.BINARY_DOCUMENT, signingKey);
            PGPSignatureSubpacketGenerator subpackets = new PGPSignatureSubpacketGenerator();
            subpackets.addSignerUserID(false, userId);
            signer.setHashedSubpackets(subpackets.generate());
            // The one-pass header must precede the literal data so a reader can hash the data
            // while reading it.
            signer.generateOnePassVersion(false).encode(content);
        }
        PGPLiteralDataGenerator literal = new PGPLiteralDataGenerator();
        // The literal packet gets an empty file name, the exact length and the current time as its
        // date.
        OutputStream out = literal.open(content, PGPLiteralData.BINARY, "", data.length, new Date());
        out.write(data);
        out.close();
        if (signer != null) {
            // The signature covers the raw data and is written after the literal packet, inside
            // the compressed layer.
            signer.update(data);
            signer.generate().encode(content);
        }
        // Closing runs from the inside out; each close ends its own packet, so reordering would
        // truncate the message.
        compressor.close();
        encrypted.close();
        // Only the armor stream needs closing, to write its checksum and footer.
        if (armor) {
            target.close();
        }
        return bytes.toByteArray();
    }
}
