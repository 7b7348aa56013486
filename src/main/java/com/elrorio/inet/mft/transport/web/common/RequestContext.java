/*
 * Wraps one HTTP request and gives handlers parameter and session access that tolerates absent
 * values, plus a route to the application's event bus. Reads and removals use getSession(false),
 * so they never create a session; setting an attribute creates one when needed. The signed-in
 * principal lives in the session under its class name. getDomainContext asks the application for
 * every domain and picks the one named by the principal, and postDomainRequest sends an event to
 * that domain.
 */
package com.elrorio.inet.mft.transport.web.common;

import com.elrorio.inet.OperationContexts;
import com.elrorio.inet.mft.Domain;
import com.elrorio.inet.mft.DomainsRequest;
import com.elrorio.inet.mft.transport.web.util.WebTools;
import com.elrorio.util.EventException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * A web client request and its HTTP session.
 */
public class RequestContext {

    private final HttpServletRequest request;

    public RequestContext(HttpServletRequest request) {
        this.request = request;
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public String getParameter(String name, String defaultValue) {
        String value = request.getParameter(name);
        // Only a missing parameter gets the default; an empty value is returned as it is.
        return value != null ? value : defaultValue;
    }

    public Object getHttpSessionAttribute(String name) {
        HttpSession session = request.getSession(false);
        return session != null ? session.getAttribute(name) : null;
    }

    public void setHttpSessionAttribute(String name, Object value) {
        // getSession() creates a session when there is none, so storing an attribute is what
        // starts a session for a new client.
        request.getSession().setAttribute(name, value);
    }

    public void removeHttpSessionAttribute(String name) {
        HttpSession session = request.getSession(false);
        if (session != null) {
            session.removeAttribute(name);
        }
    }

    // the id of the HTTP session, the key of the session's operation context
    public String getSession() {
        HttpSession session = request.getSession(false);
        return session != null ? session.getId() : null;
    }

    public void closeSession() {
        HttpSession session = request.getSession(false);
        if (session != null) {
            // Removing the operation context stored under the session id drops the mark that
            // DispatcherServlet checks for account requests, so the client no longer counts as
            // signed in.
            OperationContexts.OPERATION_CONTEXT.remove(session.getId());
            session.invalidate();
        }
    }

    public UserPrincipal getPrincipal() {
        return (UserPrincipal) getHttpSessionAttribute(UserPrincipal.class.getName());
    }

    // the domain of the signed-in user
    public Domain getDomainContext() {
        UserPrincipal principal = getPrincipal();
        try {
            for (Domain domain : postApplicationRequest(new DomainsRequest()).getResult()) {
                // Without a principal nothing matches, and the method throws IllegalStateException
                // with the text "null". A principal whose domain is not in the list causes a throw
                // with that domain's name. An EventException is also rethrown as
                // IllegalStateException.
                if (principal != null && domain.name().equals(principal.domain)) {
                    return domain;
                }
            }
        } catch (EventException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException(String.valueOf(principal != null ? principal.domain : null));
    }

    public <T> T postApplicationRequest(T event) throws EventException {
        // The event bus is looked up from the servlet context attribute on every call.
        return WebTools.getWebAppContext(request).getApplicationContext().request(event);
    }

    public <T> T postDomainRequest(T event) throws EventException {
        // Each call fetches the domain list again through getDomainContext before handing the
        // event to the domain.
        return getDomainContext().handle(event);
    }
}
