/*
 * Holds optional cipher suite and protocol lists, where null means no override; defaultParameters
 * sets both to null.
 */
package com.elrorio.util.net.ssl;

public class SSLParameters {

    private final String[] cipherSuites;
    private final String[] protocols;

    public SSLParameters(String[] cipherSuites, String[] protocols) {
        this.cipherSuites = cipherSuites;
        this.protocols = protocols;
    }

    public static SSLParameters defaultParameters() {
        return new SSLParameters(null, null);
    }

    public String[] getCipherSuites() {
        return cipherSuites;
    }

    public String[] getProtocols() {
        return protocols;
    }
}
