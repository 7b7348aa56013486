/*
 * Carries the users chosen for deletion, read from the repeated userIds parameter, and whether the
 * accounts they own are deleted too. It reaches its validator through validate() and its Handler
 * through accept(), the same way the other user messages do.
 */
package com.elrorio.inet.mft.transport.web.accounts.users;

import com.elrorio.inet.mft.transport.web.common.RequestContext;
import com.elrorio.inet.mft.transport.web.common.ResponseContext;
import com.elrorio.inet.mft.transport.web.common.ResponseResult;
import com.elrorio.util.Listener;

import java.util.Arrays;

public class DeleteUserMsg extends BaseUserMsg<Validator<DeleteUserMsg>> {

    public DeleteUserMsg(RequestContext requestContext, ResponseContext responseContext) {
        super(requestContext, responseContext);
    }

    @Override
    public String getName() {
        return "deleteUser";
    }

    @Override
    public String getParametersString() {
        // For example, ids a and b give userIds=[a, b].
        return "userIds=" + Arrays.toString(getUserIds());
    }

    @Override
    protected void validate(Validator<DeleteUserMsg> validator, ResponseResult result) {
        validator.validate(this, result);
    }

    @Override
    protected void accept(Listener l) {
        ((Handler) l).handle(this);
    }

    public String[] getUserIds() {
        String[] ids = getRequest().getParameterValues("userIds");
        // With no userIds parameter the result is an empty array, never null.
        return ids != null ? ids : new String[0];
    }

    public boolean isDeleteOwnedAccounts() {
        return flag("deleteOwnedAccounts");
    }

    public interface Handler extends Listener {

        void handle(DeleteUserMsg msg);
    }
}
