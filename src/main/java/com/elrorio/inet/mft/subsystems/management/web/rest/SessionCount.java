/*
 * Counts live HTTP sessions: the servlet container calls sessionCreated and sessionDestroyed as
 * each session starts and ends, and currentSessions reads the running total.
 */
package com.elrorio.inet.mft.subsystems.management.web.rest;

import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * Counts the live HTTP sessions of the REST management server.
 */
public class SessionCount implements HttpSessionListener {

    /**
     * Atomic because the container may create and destroy sessions on different threads at once;
     * the count starts at zero.
     */
    private final AtomicInteger sessions = new AtomicInteger();

    public void sessionCreated(HttpSessionEvent event) {
        sessions.incrementAndGet();
    }

    public void sessionDestroyed(HttpSessionEvent event) {
        sessions.decrementAndGet();
    }

    public int currentSessions() {
        return sessions.get();
    }
}
