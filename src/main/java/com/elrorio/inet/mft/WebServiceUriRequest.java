package com.elrorio.inet.mft;

import java.net.URI;

public class WebServiceUriRequest {

    private final boolean secure;
    private URI uri;

    public WebServiceUriRequest(boolean secure) {
        this.secure = secure;
    }

    public URI getUri() {
        return uri;
    }
}
