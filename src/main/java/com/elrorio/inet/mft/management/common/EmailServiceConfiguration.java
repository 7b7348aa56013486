package com.elrorio.inet.mft.management.common;

import java.util.List;

/**
 * Holds one e-mail service setup as final fields: server host, port and connection type, user name
 * and password, sender and reply-to, encryption and signing key aliases, a debug file, ad hoc
 * transfer and password protection options, link expiry range, default maximum downloads,
 * recipient rules and an enabled flag. The constructor sets every field once, and each getter
 * returns its field as stored. Nothing in the class checks or combines the values.
 */
public class EmailServiceConfiguration {
    private final String host;
    private final int port;
    private final String connectionType;
    private final String username;
    private final String sender;
    private final String encryptionKeyAlias;
    private final String signingKeyAlias;
    private final String password;
    private final String replyTo;
    private final String debugFile;
    private final boolean enableAdHocTransfer;
    private final boolean enablePasswordProtection;
    /**
     * An int code whose values are not interpreted in this class.
     */
    private final int passwordProtectionType;
    private final LinkExpiresRange linkExpiresRange;
    private final int maxDownloadsDefault;
    private final boolean publicContactRecipientsAllowed;
    private final boolean topLevelDomainRecipientsAllowed;
    /**
     * The list reference is kept as given, so changes made through the caller's list or the
     * getter's result show up in this object.
     */
    private final List<String> allowedTopLevelDomains;
    /**
     * Stored like the other fields; no getter here consults it, so a disabled configuration still
     * returns all its settings.
     */
    private final boolean enabled;

    /**
     * Takes nineteen positional parameters, with eight String values in a row after port and
     * several adjacent booleans. Swapping two of the same type still compiles, so callers must
     * keep this exact order.
     */
    public EmailServiceConfiguration(String host, int port, String connectionType, String username, String sender, String encryptionKeyAlias, String signingKeyAlias, String password, String replyTo, String debugFile, boolean enableAdHocTransfer, boolean enablePasswordProtection, int passwordProtectionType, LinkExpiresRange linkExpiresRange, int maxDownloadsDefault, boolean publicContactRecipientsAllowed, boolean topLevelDomainRecipientsAllowed, List<String> allowedTopLevelDomains, boolean enabled) {
        this.host = host;
        this.port = port;
        this.connectionType = connectionType;
        this.username = username;
        this.sender = sender;
        this.encryptionKeyAlias = encryptionKeyAlias;
        this.signingKeyAlias = signingKeyAlias;
        this.password = password;
        this.replyTo = replyTo;
        this.debugFile = debugFile;
        this.enableAdHocTransfer = enableAdHocTransfer;
        this.enablePasswordProtection = enablePasswordProtection;
        this.passwordProtectionType = passwordProtectionType;
        this.linkExpiresRange = linkExpiresRange;
        this.maxDownloadsDefault = maxDownloadsDefault;
        this.publicContactRecipientsAllowed = publicContactRecipientsAllowed;
        this.topLevelDomainRecipientsAllowed = topLevelDomainRecipientsAllowed;
        this.allowedTopLevelDomains = allowedTopLevelDomains;
        this.enabled = enabled;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public String getUsername() {
        return username;
    }

    public String getSender() {
        return sender;
    }

    public String getEncryptionKeyAlias() {
        return encryptionKeyAlias;
    }

    public String getSigningKeyAlias() {
        return signingKeyAlias;
    }

    public String getPassword() {
        return password;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public String getDebugFile() {
        return debugFile;
    }

    public boolean isEnableAdHocTransfer() {
        return enableAdHocTransfer;
    }

    public boolean isEnablePasswordProtection() {
        return enablePasswordProtection;
    }

    public int getPasswordProtectionType() {
        return passwordProtectionType;
    }

    public LinkExpiresRange getLinkExpiresRange() {
        return linkExpiresRange;
    }

    public int getMaxDownloadsDefault() {
        return maxDownloadsDefault;
    }

    public boolean isPublicContactRecipientsAllowed() {
        return publicContactRecipientsAllowed;
    }

    public boolean isTopLevelDomainRecipientsAllowed() {
        return topLevelDomainRecipientsAllowed;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getAllowedTopLevelDomains() {
        return allowedTopLevelDomains;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
