/*
 * Static helpers that reach servlet-context state from a request: the WebApplicationContext stored
 * under its class name, and context init parameters. The private constructor prevents instances.
 */
package com.elrorio.inet.mft.transport.web.util;

import com.elrorio.inet.mft.transport.web.context.WebApplicationContext;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class WebTools {

    public static WebApplicationContext getWebAppContext(HttpServletRequest request) {
        return getWebAppContext(request.getServletContext());
    }

    public static WebApplicationContext getWebAppContext(ServletContext context) {
        // Returns null when no attribute has been stored under this name; any other type stored
        // there makes the cast throw ClassCastException.
        return (WebApplicationContext) context.getAttribute(WebApplicationContext.class.getName());
    }

    public static String getContextInitParameter(String name, HttpServletRequest request) {
        return request.getServletContext().getInitParameter(name);
    }

    private WebTools() {
    }
}
