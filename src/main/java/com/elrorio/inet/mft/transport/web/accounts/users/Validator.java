/*
 * Checks the users' form messages before they are handled and records the first failure as
 * unsuccessful text in the ResponseResult; on success the result is left untouched. The
 * administrator check runs first for every message. Only after it passes does the message type
 * choose a further check: an edit needs an existing user, an add needs the new-user checks, and a
 * delete needs at least one selected id. Any other message passes once the administrator check
 * passes.
 */
package com.elrorio.inet.mft.transport.web.accounts.users;

import com.elrorio.inet.mft.transport.web.common.ResponseResult;

/**
 * Checks the users' forms against the accounts that the signed-in administrator manages.
 */
public class Validator<T> implements com.elrorio.inet.mft.transport.web.servlet.Validator<T> {

    private final ViewHelper helper;

    public Validator(ViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void validate(T msg, ResponseResult result) {
        if (helper.getAccount() == null || helper.getAccount().getAdministration() == null) {
            result.setText("Not allowed to manage users", false);
        } else if (msg instanceof EditUserMsg) {
            if (helper.findUser(((EditUserMsg) msg).getUserId()) == null) {
                result.setText("No such user", false);
            }
        } else if (msg instanceof AddUserMsg) {
            validateNewUser((AddUserMsg) msg, result);
        } else if (msg instanceof DeleteUserMsg && ((DeleteUserMsg) msg).getUserIds().length == 0) {
            result.setText("No user selected", false);
        }
    }

    /**
     * The checks run in order and stop at the first failure. For example, an add with an empty
     * password and an existing login reports "Password is required".
     */
    private void validateNewUser(AddUserMsg msg, ResponseResult result) {
        if (msg.getLogin() == null) {
            result.setText("Login is required", false);
        } else if (msg.getPassword().isEmpty()) {
            result.setText("Password is required", false);
        } else if (msg.getRootPath() == null && msg.getTemplateId() == null) {
            result.setText("Home directory is required", false);
        } else if (helper.isAccountExist(msg.getLogin())) {
            result.setText("User already exists", false);
        } else if (helper.isLicenseUsersCountExceed()) {
            result.setText("The licence allows no more users", false);
        }
    }
}
