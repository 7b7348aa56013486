/*
 * Supplies the algorithm names that Transport offers during negotiation. It also maps a JCE key
 * algorithm name, or an SSH algorithm name, to a KeyFormat. Callers get one shared instance from
 * defaultFactory.
 */
package com.elrorio.inet.ssh.transport;

import com.elrorio.inet.ssh.transport.keyformat.KeyFormat;

import java.util.Arrays;
import java.util.List;

/**
 * The algorithms the client offers, in order of preference.
 */
public class AlgorithmFactory {

    /**
     * The class has no instance state, so one instance can serve all callers.
     */
    private static final AlgorithmFactory DEFAULT = new AlgorithmFactory();

    public static AlgorithmFactory defaultFactory() {
        return DEFAULT;
    }

    /**
     * Each call returns a new fixed-size list in the same order; Transport calls these once to
     * offer and again to choose, so both calls see identical preferences.
     */
    public List<String> getKeyExchanges() {
        return Arrays.asList("diffie-hellman-group14-sha256");
    }

    public List<String> getHostKeyAlgorithms() {
        return Arrays.asList("rsa-sha2-256", "rsa-sha2-512", "ecdsa-sha2-nistp256", "ecdsa-sha2-nistp384",
                "ecdsa-sha2-nistp521", "ssh-ed25519", "ssh-rsa");
    }

    public List<String> getEncryptions() {
        return Arrays.asList("aes128-ctr", "aes192-ctr", "aes256-ctr");
    }

    public List<String> getMacs() {
        return Arrays.asList("hmac-sha2-256", "hmac-sha2-512", "hmac-sha1");
    }

    /**
     * Only RSA and the two EdDSA spellings map to a format, RSA to rsa-sha2-256; any other name,
     * such as EC, throws.
     */
    public KeyFormat keyFormatForJceName(String jceName) throws TransportException {
        if ("RSA".equals(jceName)) {
            return new KeyFormat("rsa-sha2-256");
        }
        if ("EdDSA".equals(jceName) || "Ed25519".equals(jceName)) {
            return new KeyFormat("ssh-ed25519");
        }
        throw new TransportException("Unsupported key algorithm " + jceName);
    }

    /**
     * The name is not checked; any string yields a KeyFormat.
     */
    public KeyFormat keyFormatForName(String name) {
        return new KeyFormat(name);
    }
}
