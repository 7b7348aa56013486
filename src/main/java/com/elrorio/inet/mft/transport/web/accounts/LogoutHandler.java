/*
 * Handles logout. When the registry fires its registration event, this class binds the "logout"
 * message name to LogoutMsg and registers itself as that message's handler. For each logout
 * message it works out the continue URL, closes the session, renders a redirect to that URL and
 * marks the message handled.
 */
package com.elrorio.inet.mft.transport.web.accounts;

import com.elrorio.inet.MessageRegistry;
import com.elrorio.inet.OperationContexts;
import com.elrorio.inet.RegistrationEvent;
import com.elrorio.inet.RegistrationListener;
import com.elrorio.inet.mft.subsystems.webtheme.web.ThemeResolver;
import com.elrorio.inet.mft.transport.web.servlet.view.RedirectView;
import com.elrorio.inet.vfs.Session;

import javax.servlet.http.HttpServletRequest;

public class LogoutHandler implements RegistrationListener, LogoutMsg.Handler {

    /**
     * Index 0 is the request attribute key under which a ThemeResolver may be stored. Index 1 is
     * the message name registered for LogoutMsg.
     */
    private static final String[] lookupKeys = {

        decode(""),
        "logout"
    };

    // XOR-decodes an obfuscated string constant
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int[] key = {50, 61, 112, 36, 51};
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % 5]);
        }
        return new String(chars).intern();
    }

    public void handle(RegistrationEvent event) {
        MessageRegistry registry = event.getRegistry();
        registry.registerMessage(lookupKeys[1], LogoutMsg.class);
        registry.registerHandler(LogoutMsg.class, this);
    }

    public void handle(LogoutMsg msg) {

        // The URL is resolved before closeSession, so the lookup still runs against the open
        // session.
        String continueUrl = getContinueUrl(msg);

        msg.getRequestContext().closeSession();

        new RedirectView(continueUrl).render(msg.getRequest(), msg.getResponse());
        msg.setHandled();
    }

    private String getContinueUrl(LogoutMsg msg) {

        HttpServletRequest request = msg.getRequest();
        ThemeResolver themeResolver = (ThemeResolver) request.getAttribute(lookupKeys[0]);

        String url = logoutUrl(msg);

        // A theme resolver, when one is on the request, rewrites the URL. Without one, the raw
        // URL, possibly empty, is used.
        return themeResolver != null ? themeResolver.resolveUri(url, request).toString() : url;
    }

    private String logoutUrl(AccountMsg msg) {

        Session session = (Session) OperationContexts.OPERATION_CONTEXT.get(msg.getSessionId());

        // Gives an empty string when there is no session for the message's id or when its
        // logoutUrl is null or empty.
        return session != null && session.logoutUrl != null && !session.logoutUrl.isEmpty() ? session.logoutUrl : "";
    }
}
