/*
 * Settings for a management web server with separate HTTP and HTTPS listeners, each with its own
 * host, port and enabled flag, plus TLS options such as key alias, cipher exclusions, protocols
 * and client-certificate and renegotiation flags. All fields are final and set in the one
 * constructor.
 */
package com.elrorio.inet.mft;

public class ManagementWebServerConfiguration {

    private final String httpHost;
    private final int httpPort;
    private final boolean httpEnabled;
    private final String httpsHost;
    private final int httpsPort;
    private final boolean httpsEnabled;
    private final String keyAlias;
    /**
     * Both arrays are assigned by reference, not copied, so a caller that changes them after
     * construction changes this configuration too.
     */
    private final String[] excludedCiphers;
    private final String[] enabledProtocols;
    private final boolean clientCertificateRequired;
    private final boolean sslRenegotiationAllowed;
    private final boolean redirectHttp;

    /**
     * Hosts, ports and booleans sit side by side with matching types, so swapped arguments, such
     * as httpPort and httpsPort, still compile and go unnoticed.
     */
    public ManagementWebServerConfiguration(String httpHost, int httpPort, boolean httpEnabled, String httpsHost,
            int httpsPort, boolean httpsEnabled, String keyAlias, String[] excludedCiphers, String[] enabledProtocols,
            boolean clientCertificateRequired, boolean sslRenegotiationAllowed, boolean redirectHttp) {
        this.httpHost = httpHost;
        this.httpPort = httpPort;
        this.httpEnabled = httpEnabled;
        this.httpsHost = httpsHost;
        this.httpsPort = httpsPort;
        this.httpsEnabled = httpsEnabled;
        this.keyAlias = keyAlias;
        this.excludedCiphers = excludedCiphers;
        this.enabledProtocols = enabledProtocols;
        this.clientCertificateRequired = clientCertificateRequired;
        this.sslRenegotiationAllowed = sslRenegotiationAllowed;
        this.redirectHttp = redirectHttp;
    }

    public String getHttpHost() {
        return httpHost;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public boolean isHttpEnabled() {
        return httpEnabled;
    }

    public String getHttpsHost() {
        return httpsHost;
    }

    public int getHttpsPort() {
        return httpsPort;
    }

    public boolean isHttpsEnabled() {
        return httpsEnabled;
    }
}
