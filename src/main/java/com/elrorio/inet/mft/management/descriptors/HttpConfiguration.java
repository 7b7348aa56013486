/*
 * Holds the settings for the HTTP transport's web pages: language property sets, a Base64 logo, a
 * redirection URL, timeouts, display toggles, upload forms, self-registration settings and a host
 * string. logoBytes turns the stored logo text into raw bytes when needed, and the other accessors
 * return fields as stored.
 */
package com.elrorio.inet.mft.management.descriptors;

import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.Form;
import com.elrorio.util.TaggedProperties;

import java.util.Base64;

public class HttpConfiguration extends Configuration {

    /**
     * Starts as an empty array, so the no-argument constructor yields no languages rather than
     * null. The same holds for uploadForms.
     */
    private TaggedProperties[] languages = new TaggedProperties[0];
    private String logo;
    private String redirectionUrl;
    private long connectionTimeout;
    private long autoLogoutTimeout;
    private boolean documentViewerEnabled;
    private boolean emailFileTransferEnabled;
    private boolean showButtonsShortcuts;
    private boolean showLoginInfo;
    private boolean showSearch;
    private boolean showTransferType;
    private boolean showAccountLink;
    private Form[] uploadForms = new Form[0];
    private SelfRegistrationConfiguration registrationConfiguration;
    private String aftpNatHost;

    /**
     * Leaves languages and uploadForms as empty arrays. All other fields keep their Java defaults:
     * null, 0 or false.
     */
    public HttpConfiguration() {
    }

    /**
     * Replaces even the two array defaults with whatever is passed, null included, so a caller
     * passing null loses the empty-array guarantee.
     */
    public HttpConfiguration(TaggedProperties[] languages, String logo, String redirectionUrl, long connectionTimeout,
                             long autoLogoutTimeout, boolean documentViewerEnabled, boolean emailFileTransferEnabled,
                             boolean showButtonsShortcuts, boolean showLoginInfo, boolean showSearch, boolean showTransferType,
                             boolean showAccountLink, Form[] uploadForms, SelfRegistrationConfiguration registrationConfiguration,
                             String aftpNatHost) {
        this.languages = languages;
        this.logo = logo;
        this.redirectionUrl = redirectionUrl;
        this.connectionTimeout = connectionTimeout;
        this.autoLogoutTimeout = autoLogoutTimeout;
        this.documentViewerEnabled = documentViewerEnabled;
        this.emailFileTransferEnabled = emailFileTransferEnabled;
        this.showButtonsShortcuts = showButtonsShortcuts;
        this.showLoginInfo = showLoginInfo;
        this.showSearch = showSearch;
        this.showTransferType = showTransferType;
        this.showAccountLink = showAccountLink;
        this.uploadForms = uploadForms;
        this.registrationConfiguration = registrationConfiguration;
        this.aftpNatHost = aftpNatHost;
    }

    public TaggedProperties[] getLanguages() {
        return languages;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Returns null for a missing or empty logo. Otherwise it decodes with the basic Base64
     * decoder, so each four Base64 characters yield three bytes, and text that is not valid Base64
     * throws IllegalArgumentException.
     */
    public byte[] logoBytes() {
        return logo == null || logo.length() == 0 ? null : Base64.getDecoder().decode(logo);
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    public long getConnectionTimeout() {
        return connectionTimeout;
    }

    public long getAutoLogoutTimeout() {
        return autoLogoutTimeout;
    }

    public boolean getDocumentViewerEnabled() {
        return documentViewerEnabled;
    }

    public boolean getEmailFileTransferEnabled() {
        return emailFileTransferEnabled;
    }

    public boolean getShowButtonsShortcuts() {
        return showButtonsShortcuts;
    }

    public boolean getShowLoginInfo() {
        return showLoginInfo;
    }

    public boolean getShowSearch() {
        return showSearch;
    }

    public boolean getShowTransferType() {
        return showTransferType;
    }

    public boolean getShowAccountLink() {
        return showAccountLink;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public Form[] getUploadForms() {
        return uploadForms;
    }

    public SelfRegistrationConfiguration getRegistrationConfiguration() {
        return registrationConfiguration;
    }

    public String getAftpNatHost() {
        return aftpNatHost;
    }
}
