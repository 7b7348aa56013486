package com.elrorio.inet.mft.subsystems.webtheme.web;

import java.net.URI;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Tells the web theme that a request is shown in, and where a page of that theme is.
 */
public interface ThemeResolver {

    String resolveThemeName(HttpServletRequest request);

    void setTheme(String themeName, HttpServletRequest request, HttpServletResponse response);

    URI resolveUri(String uri, HttpServletRequest request);
}
