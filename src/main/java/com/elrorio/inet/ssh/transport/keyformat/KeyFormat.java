/*
 * Turns public keys into SSH key blobs and back, and makes or checks signatures for one algorithm
 * name, all through Apache SSHD buffers and signature factories. sign and verify each build a
 * fresh Signature from that name, so an instance holds no state beyond it and calls can come in
 * any order. Every SSHD or security failure leaves as a TransportException, with the original
 * exception kept as its cause.
 */
package com.elrorio.inet.ssh.transport.keyformat;

import com.elrorio.inet.ssh.transport.TransportException;
import org.apache.sshd.common.signature.BuiltinSignatures;
import org.apache.sshd.common.signature.Signature;
import org.apache.sshd.common.util.buffer.ByteArrayBuffer;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * The SSH wire form of a public key type and its signatures; SSHD does the encoding and the signing.
 */
public class KeyFormat {

    /**
     * Factory name looked up in BuiltinSignatures, and also written as the name field at the front
     * of every signature blob that sign produces.
     */
    private final String algorithm;

    public KeyFormat(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    /**
     * Writes the key in SSH wire form into a growable buffer; getCompactData returns only the
     * bytes written, not the buffer's spare capacity.
     */
    public byte[] format(PublicKey key) {
        ByteArrayBuffer buffer = new ByteArrayBuffer();
        buffer.putRawPublicKey(key);
        return buffer.getCompactData();
    }

    /**
     * Reads one SSH-encoded public key from the start of blob; malformed input or an unsupported
     * key type comes out as a TransportException.
     */
    public PublicKey parse(byte[] blob) throws TransportException {
        try {
            return new ByteArrayBuffer(blob).getRawPublicKey();
        } catch (Exception e) {
            throw new TransportException(e.getMessage(), e);
        }
    }

    /**
     * Builds the SSH signature blob: the algorithm name as a length-prefixed string, then the raw
     * signature as length-prefixed bytes. The null first arguments mean no session context is
     * passed to SSHD.
     */
    public byte[] sign(byte[] data, PrivateKey key) throws TransportException {
        try {
            Signature signature = createSignature();
            signature.initSigner(null, key);
            signature.update(null, data);
            ByteArrayBuffer buffer = new ByteArrayBuffer();
            buffer.putString(algorithm);
            buffer.putBytes(signature.sign(null));
            return buffer.getCompactData();
        } catch (TransportException e) {
            throw e;
        } catch (Exception e) {
            throw new TransportException(e.getMessage(), e);
        }
    }

    /**
     * signatureBlob is handed to SSHD's verify as given; a mismatch returns false, while a setup
     * or parsing failure throws TransportException.
     */
    public boolean verify(byte[] data, byte[] signatureBlob, PublicKey key) throws TransportException {
        try {
            Signature signature = createSignature();
            signature.initVerifier(null, key);
            signature.update(null, data);
            return signature.verify(null, signatureBlob);
        } catch (TransportException e) {
            throw e;
        } catch (Exception e) {
            throw new TransportException(e.getMessage(), e);
        }
    }

    /**
     * Resolves the name to a built-in SSHD factory; an unknown name (null factory) or one whose
     * provider reports it unsupported is refused before any key is used.
     */
    private Signature createSignature() throws TransportException {
        BuiltinSignatures factory = BuiltinSignatures.fromFactoryName(algorithm);
        if (factory == null || !factory.isSupported()) {
            throw new TransportException("Unsupported signature algorithm " + algorithm);
        }
        return factory.create();
    }
}
