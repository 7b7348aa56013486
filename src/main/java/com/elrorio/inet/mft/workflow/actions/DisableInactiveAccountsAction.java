/*
 * Disables each enabled account of the domain whose expiration date lies more than a given number
 * of days in the past. It loads all accounts once, stores each changed account with its own
 * operation, and reports how many it disabled.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.AccountsLoadOperation;
import com.elrorio.inet.mft.StoreAccountOperation;
import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.inet.vfs.Account;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.types.IntegerField;

public class DisableInactiveAccountsAction extends AbstractAction {

    protected int days;

    public DisableInactiveAccountsAction() {
        super("Disable Inactive Accounts", "Disables the accounts of the domain that expired more than a number of days ago.",
                new PropertyDescriptor("days", new IntegerField(), false, false));
    }

    public void setDays(int days) {
        this.days = days;
    }

    @Override
    protected void execute() throws Exception {
        // With days 0 the cutoff is now, so any account already expired qualifies; a negative
        // value moves the cutoff into the future.
        long limit = System.currentTimeMillis() - days * 86400000L;
        int count = 0;
        for (Account account : domain.execute(new AccountsLoadOperation(null)).accounts) {
            // Accounts without an expiration date are never touched, and disabled ones are
            // skipped, so the count holds only accounts that changed.
            if (account.isEnabled() && account.getExpirationDate() != null && account.getExpirationDate().getTime() < limit) {
                account.setEnabled(false);
                domain.execute(new StoreAccountOperation(null, account));
                count++;
            }
        }
        resultMessage = String.format("Disabled %d accounts", count);
    }
}
