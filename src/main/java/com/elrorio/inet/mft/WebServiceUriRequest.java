/*
 * Holds a secure flag fixed at construction and a URI that stays null until setUri is called.
 */
package com.elrorio.inet.mft;

import java.net.URI;

public class WebServiceUriRequest {

    private final boolean secure;
    private URI uri;

    public WebServiceUriRequest(boolean secure) {
        this.secure = secure;
    }

    public boolean isSecure() {
        return secure;
    }

    public URI getUri() {
        return uri;
    }

    public void setUri(URI uri) {
        this.uri = uri;
    }
}
