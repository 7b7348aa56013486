package com.elrorio.inet.mft.subsystems.management.web.rest;

import javax.servlet.ServletContext;

/**
 * The servlet context attributes that the server's start sets for the REST management server.
 */
public enum ContextParameter {
    MANAGEMENT_PARAMETERS,
    EVENT_CONTEXT,
    SESSION_COUNT;

    public Object of(ServletContext context) {
        return context.getAttribute(name());
    }
}
