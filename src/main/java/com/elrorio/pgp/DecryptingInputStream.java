/*
 * Decrypts and optionally verifies a PGP message as a pull stream, parsing nothing until the first
 * read. On that first read, prepareStream removes any armor, decrypts with a matching key from the
 * secret ring, decompresses, sets up a one-pass signature check and opens the literal data. Each
 * layer swaps objectFactory for a factory over the inner stream and leaves its first packet in
 * currentObject for the next step, so those steps must run in order. Every plaintext byte read is
 * fed to the signature. close checks the signature packet that follows the literal data and the
 * integrity packet, so callers should read to the end first.
 */
package com.elrorio.pgp;

import com.elrorio.util.Assert;
import com.elrorio.util.IoUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchProviderException;
import java.util.Iterator;

import org.bouncycastle.openpgp.PGPCompressedData;
import org.bouncycastle.openpgp.PGPEncryptedDataList;
import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPLiteralData;
import org.bouncycastle.openpgp.PGPMarker;
import org.bouncycastle.openpgp.PGPObjectFactory;
import org.bouncycastle.openpgp.PGPOnePassSignature;
import org.bouncycastle.openpgp.PGPOnePassSignatureList;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.PGPSignatureList;
import org.bouncycastle.openpgp.PGPUtil;
import org.bouncycastle.openpgp.jcajce.JcaPGPObjectFactory;
import org.bouncycastle.openpgp.operator.PBESecretKeyDecryptor;
import org.bouncycastle.openpgp.operator.PublicKeyDataDecryptorFactory;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentVerifierBuilderProvider;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPDigestCalculatorProviderBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyDecryptorBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePublicKeyDataDecryptorFactoryBuilder;

/**
 * Pull-based PGP decrypting input stream.
 *
 * <blockquote><pre class="code">{@code
 *
 *   // Decrypt PGP-encrypted stream to output stream
 *   InputStream encryptedStream = ...;
 *   OutputStream plainStream = ...;
 *   DecryptingInputStream decryptingStream = new DecryptingInputStream(encryptedStream, secretKeyRing, passphrase, publicKeyRing);
 *   IoUtils.copy(decryptingStream, plainStream);
 *
 *   }</pre></blockquote>
 *
 */
public class DecryptingInputStream extends InputStream {

    /**
     * Every JCA/JCE builder looks up the provider by this registered name, so the Bouncy Castle
     * provider must be installed under it.
     */
    private static final String providerName = "BC";

    /**
     * Error texts by index: 0 no encrypted data list, 1 no packet other than markers, 2 signature
     * mismatch, 3 no literal data, 4 failed integrity check.
     */
    private static final String[] messages = {"The file holds no PGP encrypted data", "The file holds no PGP data", "The PGP signature does not verify", "The PGP message holds no file data", "The PGP message fails its integrity check"};

    private final InputStream source;
    /**
     * May be null; unwrapPackets then starts by skipping marker packets rather than by looking for
     * an encrypted data list.
     */
    private final PGPSecretKeyRing secretKeyRing;
    private final char[] passphrase;
    /**
     * May be null, in which case no signature is checked even when the message carries one.
     */
    private final PGPPublicKeyRing publicKeyRing;

    /**
     * Replaced as each layer opens (decoded source, then decrypted data, then decompressed data);
     * verifySignature reads from the last one.
     */
    private PGPObjectFactory objectFactory;
    private Object currentObject;
    private PGPEncryptedDataList encryptedDataList;
    private PGPPublicKeyEncryptedData encryptedData;
    private PGPPrivateKey privateKey;
    private PGPOnePassSignature onePassSignature;
    /**
     * Stays null until openLiteralStream assigns it, which is what lets prepareStream run its
     * parsing only once.
     */
    private InputStream literalStream;

    /**
     * Only source is checked; no I/O happens here, so bad input or keys surface on the first read.
     */
    public DecryptingInputStream(InputStream source, PGPSecretKeyRing secretKeyRing, char[] passphrase, PGPPublicKeyRing publicKeyRing) {
        Assert.notNull(source);
        this.source = source;
        this.secretKeyRing = secretKeyRing;
        this.passphrase = passphrase;
        this.publicKeyRing = publicKeyRing;
    }

    // Strings are stored masked with a five-value xor key
    private static String decode(String value) {
        // Each char is XORed with one of five keys picked by its index mod 5, e.g. index 7 uses
        // the key for 7 % 5 = 2; XOR is its own inverse, so masking and unmasking use this same
        // method.
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 18;
                    break;
                case 1:
                    key = 60;
                    break;
                case 2:
                    key = 75;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 109;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public int read() throws IOException {
        // The first call does all header parsing, so format and key errors appear here as
        // IOException.
        prepareStream();
        // End of data (-1) is passed through unchanged; updateSignature skips it.
        int i = literalStream.read();
        try {
            updateSignature(i);
            return i;
        } catch (Exception e) {
            throw IoUtils.toIOException(e);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        prepareStream();
        // The count actually read, not the requested length, is hashed, so a short read hashes
        // only the bytes filled in.
        int i = literalStream.read(buffer, offset, length);
        try {
            updateSignature(buffer, offset, i);
            return i;
        } catch (Exception e) {
            throw IoUtils.toIOException(e);
        }
    }

    @Override
    public void close() throws IOException {
        // The signature list is read from the factory after the literal data, so the literal
        // stream is finished first; source is closed in finally even when a check throws.
        IoUtils.closeQuietly(literalStream);
        try {
            verifySignature();
            // Only messages carrying a modification detection packet are checked; an unencrypted
            // message leaves encryptedData null and skips this.
            if (encryptedData != null && encryptedData.isIntegrityProtected() && !encryptedData.verify()) {
                throw new IOException(messages[4]);
            }
        } catch (Exception e) {
            throw IoUtils.toIOException(e);
        } finally {
            IoUtils.closeQuietly(source);
        }
    }

    private void prepareStream() throws IOException {
        // If a step throws before literalStream is set it stays null, so a later read restarts
        // from openDecoder on a source already partly consumed.
        if (literalStream != null) return;
        try {
            openDecoder();
            unwrapPackets();
            decompress();
            initSignatureVerifier();
            openLiteralStream();
        } catch (Exception e) {
            throw IoUtils.toIOException(e);
        }
    }

    private void openDecoder() throws Exception {
        // getDecoderStream detects ASCII armor and strips it; binary input is read as is.
        InputStream decoderInput = PGPUtil.getDecoderStream(source);
        objectFactory = new JcaPGPObjectFactory(decoderInput);
    }

    private void unwrapPackets() throws Exception {
        if (secretKeyRing == null) {
            skipMarkers();
            if(!PgpFlags.flag) return;
        }
        readEncryptedLayer();
    }

    private void skipMarkers() throws Exception {
        while (true) {
            // A null from nextObject means the stream ended before any packet other than a marker.
            currentObject = objectFactory.nextObject();
            if (currentObject == null) {
                throw new Exception(messages[1]);
            }
            if (!(currentObject instanceof PGPMarker)) break;
        }
    }

    private void readEncryptedLayer() throws Exception {
        // Selects the list, picks the first entry whose key unlocks, then opens it; the later
        // steps rely on the fields each earlier one sets.
        findEncryptedDataList();
        findDecryptableData();
        decryptData();
    }

    /**
     * Packets ahead of the list are read and dropped; running out of packets raises messages[0].
     */
    private void findEncryptedDataList() throws IOException {
        boolean flag = PgpFlags.flag;
        while (true) {
            Object object = objectFactory.nextObject();
            if (object == null) {
                throw new IOException(messages[0]);
            }
            if (object instanceof PGPEncryptedDataList) {
                if (!flag) {
                    encryptedDataList = (PGPEncryptedDataList) object;
                    return;
                }
            }
        }
    }

    /**
     * Recipients are tried in list order; encryptedData and privateKey are left set as a pair for
     * decryptData, and if no entry has a key in the ring NoDecryptionKeyException is thrown.
     */
    private void findDecryptableData() throws Exception {
        Iterator iterator = encryptedDataList.getEncryptedDataObjects();
        while (iterator.hasNext()) {
            encryptedData = (PGPPublicKeyEncryptedData) iterator.next();
            privateKey = findPrivateKey();
            if (privateKey != null) return;
        }
        throw new NoDecryptionKeyException();
    }

    private PGPPrivateKey findPrivateKey() throws Exception {
        long keyId = encryptedData.getKeyID();
        // The ring returns null for an unknown key id, which yields a null key so the next
        // recipient is tried.
        PGPSecretKey secretKey = secretKeyRing.getSecretKey(keyId);
        PBESecretKeyDecryptor decryptor = new JcePBESecretKeyDecryptorBuilder(
                new JcaPGPDigestCalculatorProviderBuilder().setProvider(providerName).build())
                .setProvider(providerName).build(passphrase);
        // A wrong passphrase makes extractPrivateKey throw, which ends the whole search instead of
        // trying the next entry.
        return secretKey != null ? secretKey.extractPrivateKey(decryptor) : null;
    }

    private void decryptData() throws PGPException, NoSuchProviderException, IOException {
        PublicKeyDataDecryptorFactory dataDecryptor = new JcePublicKeyDataDecryptorFactoryBuilder()
                .setProvider(providerName)
                .setContentProvider(providerName)
                .build(privateKey);
        // The private key recovers the session key and the returned stream yields plaintext; its
        // first packet becomes currentObject.
        InputStream decrypted = encryptedData.getDataStream(dataDecryptor);
        objectFactory = new JcaPGPObjectFactory(decrypted);
        currentObject = objectFactory.nextObject();
    }

    private void decompress() throws Exception {
        // Without compression currentObject is left as is; with it, currentObject becomes the
        // first packet inside the compressed data.
        if (currentObject instanceof PGPCompressedData) {
            BufferedInputStream decompressed = new BufferedInputStream(((PGPCompressedData) currentObject).getDataStream());
            objectFactory = new JcaPGPObjectFactory(decompressed);
            currentObject = objectFactory.nextObject();
        }
    }

    private void initSignatureVerifier() throws Exception {
        // Only the first one-pass entry (index 0) is verified; without a public ring the list is
        // left for openLiteralStream to step over.
        if (currentObject instanceof PGPOnePassSignatureList && publicKeyRing != null) {
            onePassSignature = ((PGPOnePassSignatureList) currentObject).get(0);
            PGPPublicKey signerKey = lookupPublicKey();
            // After init, every literal byte must go through update before verify gives a
            // meaningful result.
            onePassSignature.init(
                    new JcaPGPContentVerifierBuilderProvider().setProvider(providerName), signerKey);
        }
    }

    private PGPPublicKey lookupPublicKey() throws Exception {
        PGPPublicKey signerKey = publicKeyRing.getPublicKey(onePassSignature.getKeyID());
        if (signerKey == null) {
            // A signer missing from the ring is an error rather than a silently skipped check.
            throw new SignerKeyNotFoundException(onePassSignature.getKeyID());
        }
        return signerKey;
    }

    private void openLiteralStream() throws Exception {
        boolean flag = PgpFlags.flag;
        // Two layouts are accepted: literal data directly, or a one-pass signature list followed
        // by literal data; anything else ends at messages[3].
        if (currentObject instanceof PGPLiteralData) {
            literalStream = ((PGPLiteralData) currentObject).getInputStream();
            if(!flag) return;
        }

        if (currentObject instanceof PGPOnePassSignatureList) {
            // The packet after a one-pass list is cast directly to literal data.
            PGPLiteralData literalData = (PGPLiteralData) objectFactory.nextObject();
            literalStream = literalData.getInputStream();
            if(!flag) return;
        }

        throw new IOException(messages[3]);
    }

    private void updateSignature(int b) throws Exception {
        // -1 marks end of stream; without this test it would be hashed as the byte 0xFF.
        if (b != -1 && onePassSignature != null) {
            onePassSignature.update((byte) b);
        }
    }

    private void updateSignature(byte[] buffer, int offset, int count) throws Exception {
        // -1 means end of data; nothing was read, so nothing is hashed.
        if (count != -1 && onePassSignature != null) {
            onePassSignature.update(buffer, offset, count);
        }
    }

    private void verifySignature() throws Exception {
        if (onePassSignature == null) return;

        // After the literal data is consumed, the next packet in the innermost factory is the
        // trailing signature list; its entry 0 is compared with the one-pass hash.
        PGPSignatureList signatureList = (PGPSignatureList) objectFactory.nextObject();
        if (!onePassSignature.verify(signatureList.get(0))) {
            throw new IOException(messages[2]);
        }
    }

}
