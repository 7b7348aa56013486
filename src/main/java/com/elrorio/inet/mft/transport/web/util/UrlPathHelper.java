package com.elrorio.inet.mft.transport.web.util;

import javax.servlet.http.HttpServletRequest;

public class UrlPathHelper {

    // the part of the request's path after the servlet's mapping, "" when none
    public String getPathWithinServletMapping(HttpServletRequest request) {
        String pathInfo = request.getPathInfo();
        // The servlet getPathInfo returns null when there is no extra path, and callers get ""
        // instead.
        return pathInfo != null ? pathInfo : "";
    }
}
