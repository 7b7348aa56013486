/*
 * Opens a URL in the desktop's default browser through java.awt.Desktop; converting the URL to a
 * URI throws URISyntaxException for URLs that are not valid URIs.
 */
package com.elrorio.util;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

public class Browser {

    public void browse(URL url) throws IOException, URISyntaxException {
        Desktop.getDesktop().browse(url.toURI());
    }

    public void open(URL url) throws IOException, URISyntaxException {
        browse(url);
    }
}
