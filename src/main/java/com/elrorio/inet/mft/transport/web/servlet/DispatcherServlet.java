/*
 * Front servlet of the web client. Registration listeners fill one message registry when the
 * servlet is built. For each request, the path within the servlet mapping, minus its leading
 * slash, names a message that the registry creates from the request and response contexts. An
 * unknown name gets a 404. An account message whose session has no operation context gets a 401.
 * Other messages are logged at FINE and dispatched, and a 404 follows when dispatch fails or no
 * handler marks the message handled, unless the response is already committed.
 */
package com.elrorio.inet.mft.transport.web.servlet;

import com.elrorio.inet.MessageRegistry;
import com.elrorio.inet.OperationContexts;
import com.elrorio.inet.RegistrationEvent;
import com.elrorio.inet.RegistrationListener;
import com.elrorio.inet.mft.transport.web.accounts.AccountMsg;
import com.elrorio.inet.mft.transport.web.common.RequestContext;
import com.elrorio.inet.mft.transport.web.common.ResponseContext;
import com.elrorio.inet.mft.transport.web.common.WebMsg;
import com.elrorio.inet.mft.transport.web.util.UrlPathHelper;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The web client's front: the path after the servlet's mapping names the message, which goes to its handler.
 * The requests of accounts need a signed-in session.
 */
public class DispatcherServlet extends HttpServlet {

    private static final Logger logger = Logger.getLogger(DispatcherServlet.class.getName());

    private final MessageRegistry registry = new MessageRegistry();

    /**
     * Listeners register in array order into this servlet's own registry, and the registry is not
     * filled again afterwards.
     */
    public DispatcherServlet(RegistrationListener... handlers) {
        for (RegistrationListener handler : handlers) {
            handler.handle(new RegistrationEvent(registry));
        }
    }

    @Override
    protected void service(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        // For example, "/login" becomes "login"; only the first leading slash is removed.
        String name = new UrlPathHelper().getPathWithinServletMapping(request).replaceFirst("^/", "");
        RequestContext requestContext = new RequestContext(request);
        WebMsg<?> msg;
        try {
            // Any failure to create the message is rethrown as ServletException, so the container
            // reports a server error rather than a 404.
            msg = registry.createMessage(name, requestContext, new ResponseContext(response));
        } catch (Exception e) {
            throw new ServletException(e);
        }
        if (msg == null) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        // The operation context stored under the HTTP session id is what marks a signed-in client;
        // RequestContext.closeSession removes it.
        if (msg instanceof AccountMsg && OperationContexts.OPERATION_CONTEXT.get(requestContext.getSession()) == null) {
            response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
            return;
        }
        logger.log(Level.FINE, "{0} {1}", new Object[]{msg.getName(), msg.getParametersString()});
        // isHandled is consulted only when dispatch returns true. The isCommitted check stops
        // sendError from being called after a handler has already sent output, since the servlet
        // API forbids sending an error on a committed response.
        if ((!registry.dispatch(msg) || !msg.isHandled()) && !response.isCommitted()) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
        }
    }
}
