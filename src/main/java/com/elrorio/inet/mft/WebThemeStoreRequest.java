/*
 * Pairs a domain name with a web theme to store in it. Both are final and set at construction.
 */
package com.elrorio.inet.mft;

public class WebThemeStoreRequest {

    private final String domainName;
    private final WebTheme theme;

    public WebThemeStoreRequest(String domainName, WebTheme theme) {
        this.domainName = domainName;
        this.theme = theme;
    }

    public String getDomainName() {
        return domainName;
    }

    public WebTheme getTheme() {
        return theme;
    }
}
