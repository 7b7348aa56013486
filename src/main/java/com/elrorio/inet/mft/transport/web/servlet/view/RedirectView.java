/*
 * A view that answers with an HTTP redirect to its URL instead of writing the model.
 */
package com.elrorio.inet.mft.transport.web.servlet.view;

import com.elrorio.inet.mft.transport.web.servlet.View;

import java.io.IOException;
import java.io.UncheckedIOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RedirectView extends View {

    private final String url;

    public RedirectView(String url) {
        this.url = url;
    }

    // a blank URL leads to the start of the web client
    @Override
    public void render(HttpServletRequest request, HttpServletResponse response) {
        try {
            // For example, with the context path "/mft" and an empty URL, the client is sent to
            // "/mft/". IOException is wrapped as unchecked because render declares no checked
            // exceptions.
            response.sendRedirect(url.isEmpty() ? request.getContextPath() + "/" : url);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
