/*
 * Holds the servlet response of one request so that a message can carry it alongside its request
 * context.
 */
package com.elrorio.inet.mft.transport.web.common;

import javax.servlet.http.HttpServletResponse;

public class ResponseContext {

    private final HttpServletResponse response;

    public ResponseContext(HttpServletResponse response) {
        this.response = response;
    }

    public HttpServletResponse getResponse() {
        return response;
    }
}
