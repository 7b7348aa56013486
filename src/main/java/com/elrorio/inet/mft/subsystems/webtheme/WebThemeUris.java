package com.elrorio.inet.mft.subsystems.webtheme;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * The web client's address of a domain's web theme.
 */
public class WebThemeUris {

    public static URI create(String domainName, String themeName) {
        try {
            return new URI(null, null, "/" + domainName + "/" + themeName + "/", null);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
