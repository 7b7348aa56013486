/*
 * Describes the manage-account request as an account message with no parameters. Its name is
 * resolved once when the class loads. It routes validation to the AccountValidator overload that
 * takes a ManageAccountMsg, and delivery to listeners that implement its nested Handler interface.
 */
package com.elrorio.inet.mft.transport.web.accounts;

import com.elrorio.inet.mft.transport.web.accounts.validator.AccountValidator;
import com.elrorio.inet.mft.transport.web.common.RequestContext;
import com.elrorio.inet.mft.transport.web.common.ResponseContext;
import com.elrorio.inet.mft.transport.web.common.ResponseResult;
import com.elrorio.util.Listener;

public class ManageAccountMsg extends AccountMsg<AccountValidator> {

    /**
     * Any listener registered for this message must implement this interface, because accept casts
     * to it without a check.
     */
    public interface Handler extends Listener {
        public void handle(ManageAccountMsg e);
    }

    /**
     * Computed once when the class loads and returned unchanged by getName for every instance.
     */
    private static final String messageName = decode("");

    public ManageAccountMsg(RequestContext context, ResponseContext responseCtx) {
        super(context, responseCtx);
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int[] key = {91, 11, 119, 117, 14};
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % 5]);
        }
        return new String(chars).intern();
    }

    /**
     * A listener of any other type causes a ClassCastException here.
     */
    @Override
    protected void accept(Listener listener) {
        ((Handler) listener).handle(this);
    }

    @Override
    public String getName() {
        return messageName;
    }

    @Override
    public String getParametersString() {
        // No parameters accompany this message, so an empty string is returned.
        return "";
    }

    @Override
    protected void validate(AccountValidator mTValidator, ResponseResult result) {
        mTValidator.validate(this, result);
    }
}
