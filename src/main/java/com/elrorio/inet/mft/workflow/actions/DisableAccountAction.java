/*
 * Disables one account of the domain. execute looks the account up with an AccountQuery, clears
 * its enabled flag, and writes it back with a StoreAccountOperation.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.AccountQuery;
import com.elrorio.inet.mft.StoreAccountOperation;
import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.inet.vfs.Account;
import com.elrorio.util.reflection.FieldType;
import com.elrorio.util.reflection.PropertyDescriptor;

public class DisableAccountAction extends AbstractAction {

    protected String account;

    public DisableAccountAction() {
        super("Disable Account", "Disables an account of the domain.",
                new PropertyDescriptor("account", new AccountField(), true, false));
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    protected void execute() throws Exception {
        Account found = domain.execute(new AccountQuery(account)).account();
        // An unknown name stops the action with IllegalArgumentException before anything is
        // stored.
        if (found == null) {
            throw new IllegalArgumentException("Account not found: " + account);
        }
        found.setEnabled(false);
        domain.execute(new StoreAccountOperation(null, found));
        resultMessage = String.format("Disabled account %s", account);
    }

    /**
     * Field type of the account property; its body adds nothing to FieldType.
     */
    public static class AccountField extends FieldType {
    }
}
