/*
 * Loads every account of the domain and deletes, one at a time through the domain, each account
 * whose login fully matches the regular expression, skipping enabled accounts when disabledOnly is
 * set, then reports how many were deleted.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.AccountsLoadOperation;
import com.elrorio.inet.mft.DeleteAccountOperation;
import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.inet.vfs.Account;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.StringField;
import com.elrorio.util.reflection.types.BooleanField;

import java.util.regex.Pattern;

public class DeleteAccountsAction extends AbstractAction {

    protected String loginRegex;
    protected boolean disabledOnly;

    public DeleteAccountsAction() {
        super("Delete Accounts", "Deletes the accounts of the domain whose logins match a regular expression, or only the disabled ones among them.",
                new PropertyDescriptor("loginRegex", new StringField(""), true, false),
                new PropertyDescriptor("disabledOnly", new BooleanField(false), false, false));
    }

    public void setLoginRegex(String loginRegex) {
        this.loginRegex = loginRegex;
    }

    public void setDisabledOnly(boolean disabledOnly) {
        this.disabledOnly = disabledOnly;
    }

    @Override
    protected void execute() throws Exception {
        // An invalid expression throws here, before any account is loaded.
        Pattern pattern = Pattern.compile(loginRegex);
        int count = 0;
        for (Account account : domain.execute(new AccountsLoadOperation(null)).accounts) {
            // matches needs the whole login to match: temp.* matches temp1 but not mytemp.
            if (pattern.matcher(account.getLogin()).matches() && (!disabledOnly || !account.isEnabled())) {
                domain.execute(new DeleteAccountOperation(null, account.getLogin()));
                count++;
            }
        }
        // Only accounts whose delete request returned are counted; if one throws, the action fails
        // and earlier deletions stay done.
        resultMessage = String.format("Deleted %d accounts", count);
    }
}
