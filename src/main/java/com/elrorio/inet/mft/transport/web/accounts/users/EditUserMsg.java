/*
 * Reuses every form getter of the add-user message and its AddUserMsg validator. It adds the
 * userId of the edited user, its own name and its own Handler.
 */
package com.elrorio.inet.mft.transport.web.accounts.users;

import com.elrorio.inet.mft.transport.web.common.RequestContext;
import com.elrorio.inet.mft.transport.web.common.ResponseContext;
import com.elrorio.util.Listener;

public class EditUserMsg extends AddUserMsg {

    public EditUserMsg(RequestContext requestContext, ResponseContext responseContext) {
        super(requestContext, responseContext);
    }

    @Override
    public String getName() {
        return "editUser";
    }

    @Override
    public String getParametersString() {
        // Identifies the edit by userId instead of by the login the add message prints.
        return "userId=" + getUserId();
    }

    /**
     * Overridden so that edit messages go to EditUserMsg.Handler and not to AddUserMsg.Handler.
     */
    @Override
    protected void accept(Listener l) {
        ((Handler) l).handle(this);
    }

    public String getUserId() {
        return parameter("userId");
    }

    public interface Handler extends Listener {

        void handle(EditUserMsg msg);
    }
}
