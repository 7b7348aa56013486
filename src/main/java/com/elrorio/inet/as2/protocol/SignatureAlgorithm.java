/*
 * Lists seven signature algorithms by their JCA name, hash and key algorithm, with a lookup by
 * name and a filter by key algorithm. Both compare ignoring case and walk the constants in
 * declaration order.
 */
package com.elrorio.inet.as2.protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * The algorithms an AS2 receipt is signed with: a hash and the key's algorithm.
 */
public enum SignatureAlgorithm {

    SHA1_RSA("SHA1withRSA", "SHA1", "RSA"),
    SHA256_RSA("SHA256withRSA", "SHA256", "RSA"),
    SHA384_RSA("SHA384withRSA", "SHA384", "RSA"),
    SHA512_RSA("SHA512withRSA", "SHA512", "RSA"),
    SHA1_DSA("SHA1withDSA", "SHA1", "DSA"),
    SHA256_DSA("SHA256withDSA", "SHA256", "DSA"),
    SHA256_ECDSA("SHA256withECDSA", "SHA256", "EC");

    /**
     * This field holds the JCA name, such as SHA256withRSA; the enum's own name() method still
     * returns the constant name.
     */
    public final String name;
    public final String hashAlgorithm;
    public final String asymmetricalAlgorithm;

    SignatureAlgorithm(String name, String hashAlgorithm, String asymmetricalAlgorithm) {
        this.name = name;
        this.hashAlgorithm = hashAlgorithm;
        this.asymmetricalAlgorithm = asymmetricalAlgorithm;
    }

    public static SignatureAlgorithm forName(String name) {
        for (SignatureAlgorithm algorithm : values()) {
            if (algorithm.name.equalsIgnoreCase(name)) {
                return algorithm;
            }
        }
        // This is also the result for a null name, since equalsIgnoreCase(null) is false.
        return null;
    }

    public static SignatureAlgorithm[] algorithmsOf(String keyAlgorithm) {
        List<SignatureAlgorithm> algorithms = new ArrayList<SignatureAlgorithm>();
        for (SignatureAlgorithm algorithm : values()) {
            if (algorithm.asymmetricalAlgorithm.equalsIgnoreCase(keyAlgorithm)) {
                algorithms.add(algorithm);
            }
        }
        // For example, RSA yields the four RSA constants; an unknown key algorithm yields an empty
        // array, never null.
        return algorithms.toArray(new SignatureAlgorithm[algorithms.size()]);
    }
}
