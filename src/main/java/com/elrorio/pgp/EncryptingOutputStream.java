/*
 * Encrypts, compresses, optionally signs and optionally armors data as an OpenPGP message written
 * through an ordinary output stream. The constructor builds the layers outward to inward (buffer
 * and armor, encryption, compression, one-pass signature header, literal data) and writes their
 * headers at once. Each write goes into the literal data packet and into the signature hash. close
 * generates the signature and then closes every layer from innermost to outermost so each writes
 * its trailer into the next.
 */
package com.elrorio.pgp;

import com.elrorio.util.Assert;
import com.elrorio.util.Checks;
import com.elrorio.util.IoUtils;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Date;

import org.bouncycastle.bcpg.ArmoredOutputStream;
import org.bouncycastle.bcpg.CompressionAlgorithmTags;
import org.bouncycastle.openpgp.PGPCompressedDataGenerator;
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator;
import org.bouncycastle.openpgp.PGPLiteralDataGenerator;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureGenerator;
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePGPDataEncryptorBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePublicKeyKeyEncryptionMethodGenerator;

public class EncryptingOutputStream extends OutputStream {

    private static final String providerName = "BC";

    /**
     * The caller's stream, wrapped in a buffer when armored; every layer is kept in a field so
     * close can end each in turn.
     */
    private final OutputStream outputStream;
    private final OutputStream encodedStream;
    private final OutputStream encryptedStream;
    private final OutputStream compressedStream;
    private final OutputStream literalStream;
    /**
     * Null when no signing key is given; the update and finish methods check for that.
     */
    private final PGPSignatureGenerator signatureGenerator;

    /**
     * A null encryptionKey omits encryption and a null signingKey omits signing; the algorithm
     * arguments are OpenPGP tag numbers handed to the Bouncy Castle builders.
     */
    public EncryptingOutputStream(OutputStream outputStream, int cipherAlgorithm, PGPPublicKey encryptionKey,
                                  PGPPrivateKey signingKey, int keyAlgorithm, int hashAlgorithm, String userId,
                                  String name, long length, Date lastModified, boolean integrityCheck,
                                  boolean compressed, boolean armored) throws Exception {
        boolean flag = PgpFlags.flag;
        Assert.notNull(outputStream);
        this.outputStream = armored ? new BufferedOutputStream(outputStream) : outputStream;
        this.encodedStream = armored ? new ArmoredOutputStream(this.outputStream) : this.outputStream;
        encryptedStream = openEncryption(encodedStream, cipherAlgorithm, encryptionKey, integrityCheck);
        compressedStream = openCompression(encryptedStream, compressed);
        // The one-pass header goes into the compressed stream before the literal packet opens, so
        // readers meet it before the data.
        signatureGenerator = openSignature(compressedStream, signingKey, keyAlgorithm, hashAlgorithm, userId);
        // name, length and lastModified go into the literal packet header, with length declared as
        // the data size.
        literalStream = new PGPLiteralDataGenerator().open(compressedStream,
                PGPLiteralDataGenerator.BINARY, name, length, lastModified);
        if (flag) {
            Checks.counter++;
        }
    }

    // Strings are stored masked with a five-value xor key
    private static String decode(String value) {
        // Each char is XORed with one of five keys chosen by index mod 5, e.g. index 6 uses the
        // key for 6 % 5 = 1; the result is interned.
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 81;
                    break;
                case 1:
                    key = 59;
                    break;
                case 2:
                    key = 51;
                    break;
                case 3:
                    key = 101;
                    break;
                default:
                    key = 28;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public void write(int b) throws IOException {
        // The byte is written before hashing, so if hashing fails the output already holds it.
        literalStream.write(b);
        try {
            updateSignature(b);
        } catch (Exception e) {
            throw wrapException(e);
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        literalStream.write(buffer, offset, length);
        try {
            updateSignature(buffer, offset, length);
        } catch (Exception e) {
            throw wrapException(e);
        }
    }

    @Override
    public void close() throws IOException {
        try {
            finishSignature();
        } catch (Exception e) {
            throw wrapException(e);
        } finally {
            // Innermost first: literal packet, compressed data, encryption with any integrity
            // packet, armor trailer, then the base stream; this runs even when signature
            // generation fails.
            IoUtils.closeQuietly(literalStream);
            IoUtils.closeQuietly(compressedStream);
            IoUtils.closeQuietly(encryptedStream);
            IoUtils.closeQuietly(encodedStream);
            IoUtils.closeQuietly(outputStream);
        }
    }

    private IOException wrapException(Exception e) {
        // Keeps the original message and attaches the cause so the source of the failure is not
        // lost.
        IOException ioException = new IOException(e.getMessage());
        ioException.initCause(e);
        return ioException;
    }

    private OutputStream openEncryption(OutputStream outputStream, int cipherAlgorithm, PGPPublicKey encryptionKey, boolean integrityCheck) throws Exception {
        // Without a recipient key the data is left unencrypted and the stream passes through
        // unchanged.
        if (encryptionKey == null) return outputStream;

        // One SecureRandom serves both session key generation and its encryption to the recipient.
        SecureRandom random = new SecureRandom();
        PGPEncryptedDataGenerator encryptedDataGenerator = new PGPEncryptedDataGenerator(
                new JcePGPDataEncryptorBuilder(cipherAlgorithm)
                        .setWithIntegrityPacket(integrityCheck)
                        .setSecureRandom(random)
                        .setProvider(providerName));
        encryptedDataGenerator.addMethod(new JcePublicKeyKeyEncryptionMethodGenerator(encryptionKey)
                .setProvider(providerName)
                .setSecureRandom(random));
        // Opening with a buffer writes partial-length packets, so the total size need not be known
        // in advance.
        return encryptedDataGenerator.open(outputStream, new byte[1024]);
    }

    private OutputStream openCompression(OutputStream outputStream, boolean compressed) throws Exception {
        // Even uncompressed output is wrapped in a compressed data packet using the stored method,
        // so readers always meet this layer.
        int compressionMethod = compressed ? CompressionAlgorithmTags.ZIP : CompressionAlgorithmTags.UNCOMPRESSED;
        PGPCompressedDataGenerator lPGPCompressedDataGenerator = new PGPCompressedDataGenerator(compressionMethod);
        return new BufferedOutputStream(lPGPCompressedDataGenerator.open(outputStream));
    }

    private PGPSignatureGenerator openSignature(OutputStream outputStream, PGPPrivateKey signingKey, int keyAlgorithm,
                                                int hashAlgorithm, String userId) throws Exception {
        if (signingKey == null) return null;

        PGPSignatureGenerator signatureGenerator = new PGPSignatureGenerator(new JcaPGPContentSignerBuilder(
                keyAlgorithm, hashAlgorithm).setProvider(providerName).setDigestProvider(providerName));
        // BINARY_DOCUMENT signs the exact bytes written, with no line-ending normalisation.
        signatureGenerator.init(PGPSignature.BINARY_DOCUMENT, signingKey);

        if (userId != null) {
            PGPSignatureSubpacketGenerator subpacketGenerator = new PGPSignatureSubpacketGenerator();
            // The user id goes in a hashed, non-critical subpacket, so it is covered by the
            // signature.
            subpacketGenerator.setSignerUserID(false, userId);
            signatureGenerator.setHashedSubpackets(subpacketGenerator.generate());
        }
        // The one-pass header is written here, before any data, so a reader can hash while
        // streaming.
        signatureGenerator.generateOnePassVersion(false).encode(outputStream);
        return signatureGenerator;
    }

    private void updateSignature(int b) throws Exception {
        // The cast keeps only the low 8 bits of b, matching what OutputStream.write stores.
        if (signatureGenerator != null) signatureGenerator.update((byte) b);
    }

    private void updateSignature(byte[] buffer, int offset, int length) throws Exception {
        if (signatureGenerator != null) signatureGenerator.update(buffer, offset, length);
    }

    private void finishSignature() throws Exception {
        // generate finalises the hash over everything written so far, so it must run before
        // literalStream is closed.
        if (signatureGenerator != null) signatureGenerator.generate().encode(literalStream);
    }

}
