/*
 * Reads, writes and removes session attributes keyed by each constant's name; cleanup removes the
 * attribute of every constant, so a newly added constant is cleared too.
 */
package com.elrorio.inet.mft.subsystems.management.web.rest;

import javax.servlet.http.HttpSession;

/**
 * The HTTP session attributes of a logged-in REST client.
 */
public enum SessionParameter {
    MANAGEMENT_SERVICE,
    CREDENTIALS;

    public Object of(HttpSession session) {
        return session.getAttribute(name());
    }

    public void bind(HttpSession session, Object value) {
        session.setAttribute(name(), value);
    }

    public static void cleanup(HttpSession session) {
        for (SessionParameter parameter : values()) {
            session.removeAttribute(parameter.name());
        }
    }
}
