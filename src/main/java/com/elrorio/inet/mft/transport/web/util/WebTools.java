package com.elrorio.inet.mft.transport.web.util;

import com.elrorio.inet.mft.transport.web.context.WebApplicationContext;

import javax.servlet.http.HttpServletRequest;

public class WebTools {

    public static WebApplicationContext getWebAppContext(HttpServletRequest request) {
        return (WebApplicationContext) request.getServletContext().getAttribute(WebApplicationContext.class.getName());
    }

    private WebTools() {
    }
}
