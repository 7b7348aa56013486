/*
 * Describes the logout request as an account message with no parameters. Validation is passed to
 * AccountValidator and delivery to LogoutMsg.Handler, the interface that LogoutHandler implements,
 * so the message reaches the redirect logic.
 */
package com.elrorio.inet.mft.transport.web.accounts;

import com.elrorio.inet.mft.transport.web.accounts.validator.AccountValidator;
import com.elrorio.inet.mft.transport.web.common.RequestContext;
import com.elrorio.inet.mft.transport.web.common.ResponseContext;
import com.elrorio.inet.mft.transport.web.common.ResponseResult;
import com.elrorio.util.Listener;

public class LogoutMsg extends AccountMsg<AccountValidator> {
    /**
     * Computed once when the class loads and shared by all instances through getName.
     */
    private static final String messageName = decode("");

    public LogoutMsg(RequestContext requestContext, ResponseContext responseContext) {
        super(requestContext, responseContext);
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int[] key = {108, 71, 8, 59, 13};
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % 5]);
        }
        return new String(chars).intern();
    }

    /**
     * Listeners registered for LogoutMsg must implement this interface, because accept casts to
     * it.
     */
    public interface Handler extends Listener {
        public void handle(LogoutMsg msg);
    }

    @Override
    public String getName() {
        return messageName;
    }

    /**
     * Logout carries no request parameters, so an empty string is returned.
     */
    @Override
    public String getParametersString() {
        return "";
    }

    @Override
    protected void validate(AccountValidator validator, ResponseResult result) {
        // Overload resolution picks the validator method that takes a LogoutMsg.
        validator.validate(this, result);
    }

    /**
     * A listener that does not implement Handler fails here with a ClassCastException.
     */
    @Override
    protected void accept(Listener listener) {
        ((Handler) listener).handle(this);
    }
}
