/*
 * Carries the web front end's settings: HTTP and HTTPS listeners, the TLS key alias, ciphers and
 * protocols, the session lifetime, domain selection on the login page, login options, the
 * interface choice, and redirect behaviour. Every field is final and set only through the single
 * constructor. Each getter hands back the stored value unchanged.
 */
package com.elrorio.inet.mft.management.common;

public class WebConfiguration {
    private final boolean httpEnabled;
    private final String httpAddress;
    private final int httpPort;
    private final boolean httpsEnabled;
    private final String httpsAddress;
    private final int httpsPort;
    private final String keyAlias;
    /**
     * Both arrays are kept and returned as the very instances the caller passed in, so changing an
     * element later is seen by every holder of this object.
     */
    private final String[] excludedCiphers;
    private final String[] enabledSslProtocols;
    private final String serverName;
    private final long httpSessionTtlMillis;
    private final boolean domainVisible;
    private final boolean domainDropdown;
    private final String defaultDomain;
    private final boolean clientCertificateRequired;
    private final boolean lostPasswordEnabled;
    private final boolean captchaRequired;
    /**
     * userInterface is a plain int that always has a value. defaultUserInterface is an Integer
     * that may be null, and callers must check for that before unboxing.
     */
    private final int userInterface;
    private final Integer defaultUserInterface;
    private final boolean sslRenegotiationAllowed;
    private final boolean redirectHttp;
    private final boolean includeServerPort;

    /**
     * Takes 22 positional arguments, many of them adjacent booleans or Strings. A swapped pair
     * still compiles, so match each argument to its field by position when editing a caller.
     */
    public WebConfiguration(boolean httpEnabled, String httpAddress, int httpPort, boolean httpsEnabled, String httpsAddress, int httpsPort, String keyAlias, String[] excludedCiphers, String[] enabledSslProtocols, String serverName, long httpSessionTtlMillis, boolean domainVisible, boolean domainDropdown, String defaultDomain, boolean clientCertificateRequired, boolean lostPasswordEnabled, boolean captchaRequired, int userInterface, Integer defaultUserInterface, boolean sslRenegotiationAllowed, boolean redirectHttp, boolean includeServerPort) {
        this.httpEnabled = httpEnabled;
        this.httpAddress = httpAddress;
        this.httpPort = httpPort;
        this.httpsEnabled = httpsEnabled;
        this.httpsAddress = httpsAddress;
        this.httpsPort = httpsPort;
        this.keyAlias = keyAlias;
        this.excludedCiphers = excludedCiphers;
        this.enabledSslProtocols = enabledSslProtocols;
        this.serverName = serverName;
        this.httpSessionTtlMillis = httpSessionTtlMillis;
        this.domainVisible = domainVisible;
        this.domainDropdown = domainDropdown;
        this.defaultDomain = defaultDomain;
        this.clientCertificateRequired = clientCertificateRequired;
        this.lostPasswordEnabled = lostPasswordEnabled;
        this.captchaRequired = captchaRequired;
        this.userInterface = userInterface;
        this.defaultUserInterface = defaultUserInterface;
        this.sslRenegotiationAllowed = sslRenegotiationAllowed;
        this.redirectHttp = redirectHttp;
        this.includeServerPort = includeServerPort;
    }

    /**
     * Boolean getters use both get and is prefixes. Callers depend on each exact name, so renaming
     * one breaks them.
     */
    public boolean getHttpEnabled() {
        return httpEnabled;
    }

    public String getHttpAddress() {
        return httpAddress;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public boolean getHttpsEnabled() {
        return httpsEnabled;
    }

    public String getHttpsAddress() {
        return httpsAddress;
    }

    public int getHttpsPort() {
        return httpsPort;
    }

    public String getKeyAlias() {
        return keyAlias;
    }

    public String[] getExcludedCiphers() {
        return excludedCiphers;
    }

    public String[] getEnabledSslProtocols() {
        return enabledSslProtocols;
    }

    public String getServerName() {
        return serverName;
    }

    public long getHttpSessionTtlMillis() {
        return httpSessionTtlMillis;
    }

    public boolean getDomainVisible() {
        return domainVisible;
    }

    public boolean getDomainDropdown() {
        return domainDropdown;
    }

    public String getDefaultDomain() {
        return defaultDomain;
    }

    public boolean isClientCertificateRequired() {
        return clientCertificateRequired;
    }

    public boolean getLostPasswordEnabled() {
        return lostPasswordEnabled;
    }

    public boolean getCaptchaRequired() {
        return captchaRequired;
    }

    public int getUserInterface() {
        return userInterface;
    }

    public Integer getDefaultUserInterface() {
        return defaultUserInterface;
    }

    public boolean isSslRenegotiationAllowed() {
        return sslRenegotiationAllowed;
    }

    public boolean getRedirectHttp() {
        return redirectHttp;
    }

    public boolean isIncludeServerPort() {
        return includeServerPort;
    }
}
