package com.elrorio.inet.mft.transport.web.accounts;

import com.elrorio.inet.OperationContexts;
import com.elrorio.inet.RegistrationListener;
import com.elrorio.inet.mft.transport.web.common.UserPrincipal;
import com.elrorio.inet.mft.transport.web.common.WebMsg;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.Session;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * A handler of the requests of signed-in accounts.
 */
public abstract class AccountMessageHandler implements RegistrationListener {

    protected final Logger logger = Logger.getLogger(getClass().getName());

    // the account of the session, null when the session is not signed in
    protected Account getAccount(String sessionId) {
        Session session = (Session) OperationContexts.OPERATION_CONTEXT.get(sessionId);
        return session != null ? session.account : null;
    }

    protected Map<String, Object> createLoginInfoModel(WebMsg<?> msg) {
        Map<String, Object> model = new HashMap<String, Object>();
        Account account = getAccount(msg.getSessionId());
        UserPrincipal principal = msg.getRequestContext().getPrincipal();
        model.put("login", account != null ? account.getLogin() : null);
        model.put("domain", principal != null ? principal.domain : null);
        return model;
    }

    // whether the form was posted with the named button
    protected boolean isFormSubmission(String name, WebMsg<?> msg) {
        return "POST".equals(msg.getRequest().getMethod()) && msg.getRequest().getParameter(name) != null;
    }
}
