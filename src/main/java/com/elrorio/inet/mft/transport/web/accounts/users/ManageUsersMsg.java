/*
 * Request message for the user list page; its name is decoded once when the class loads, it
 * carries no parameters, validation is delegated to the given validator, and accept dispatches to
 * a ManageUsersMsg.Handler.
 */
package com.elrorio.inet.mft.transport.web.accounts.users;

import com.elrorio.inet.mft.transport.web.common.RequestContext;
import com.elrorio.inet.mft.transport.web.common.ResponseContext;
import com.elrorio.inet.mft.transport.web.common.ResponseResult;
import com.elrorio.util.Listener;

public class ManageUsersMsg extends BaseUserMsg<Validator<ManageUsersMsg>> {

    private static final String name;

    // Decodes the message name: each character is XORed with a rotating key.
    static {
        // The key cycles through five values by position, and the interned result is fixed for the
        // lifetime of the class.
        char[] cs = "\030\142\141\171\022\020\126\174\175\007\006".toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 117;
                    break;
                case 1:
                    key = 3;
                    break;
                case 2:
                    key = 15;
                    break;
                case 3:
                    key = 24;
                    break;
                default:
                    key = 117;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
            i++;
        } while (i < cs.length);

        name = (new String(cs)).intern();
    }

    public ManageUsersMsg(RequestContext requestContext, ResponseContext responseContext) {
        super(requestContext, responseContext);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getParametersString() {
        // The list request contributes no parameters to its parameter string.
        return "";
    }

    @Override
    protected void validate(Validator<ManageUsersMsg> validator, ResponseResult result) {
        validator.validate(this, result);
    }

    /**
     * The listener is cast to Handler, so a listener of any other type causes a
     * ClassCastException.
     */
    @Override
    protected void accept(Listener l) {
        ((Handler) l).handle(this);
    }

    public void getSortOrder() {
    }

    public interface Handler extends Listener {

        void handle(ManageUsersMsg msg);
    }

}
