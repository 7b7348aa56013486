/*
 * Holds WebDAV settings: an array of TaggedProperties for languages, a Base64-encoded logo string,
 * a redirection URL and four boolean flags. logoBytes decodes the logo on demand.
 */
package com.elrorio.inet.mft.management.descriptors;

import com.elrorio.util.TaggedProperties;

import java.util.Base64;

public class WebDavConfiguration extends Configuration {

    /**
     * Defaults to an empty array, so a no-argument instance never returns null here. The full
     * constructor stores whatever it gets, null included.
     */
    private TaggedProperties[] languages = new TaggedProperties[0];
    private String logo;
    private String redirectionUrl;
    private boolean appletAllowed;
    private boolean documentViewerEnabled;
    private boolean showLoginInfo;
    private boolean showAccountLink;

    public WebDavConfiguration() {
    }

    public WebDavConfiguration(TaggedProperties[] languages, String logo, String redirectionUrl, boolean appletAllowed,
                               boolean documentViewerEnabled, boolean showLoginInfo, boolean showAccountLink) {
        this.languages = languages;
        this.logo = logo;
        this.redirectionUrl = redirectionUrl;
        this.appletAllowed = appletAllowed;
        this.documentViewerEnabled = documentViewerEnabled;
        this.showLoginInfo = showLoginInfo;
        this.showAccountLink = showAccountLink;
    }

    public TaggedProperties[] getLanguages() {
        return languages;
    }

    public String getLogo() {
        return logo;
    }

    public byte[] logoBytes() {
        // Null or empty gives null. Otherwise the standard Base64 decoder returns a new array on
        // each call, e.g. "AQID" gives bytes 1, 2, 3. Malformed text throws
        // IllegalArgumentException.
        return logo == null || logo.length() == 0 ? null : Base64.getDecoder().decode(logo);
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    public boolean getAppletAllowed() {
        return appletAllowed;
    }

    public boolean getDocumentViewerEnabled() {
        return documentViewerEnabled;
    }

    public boolean getShowLoginInfo() {
        return showLoginInfo;
    }

    public boolean getShowAccountLink() {
        return showAccountLink;
    }
}
