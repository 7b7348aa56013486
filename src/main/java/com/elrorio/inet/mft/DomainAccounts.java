/*
 * Keeps the account array from the most recent load of one domain.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.vfs.Account;
import com.elrorio.util.EventException;

/**
 * The accounts of a domain, as loaded last.
 */
public class DomainAccounts {

    private final Domain domain;
    /**
     * Empty rather than null until a load assigns a result.
     */
    public Account[] accounts = new Account[0];

    public DomainAccounts(Domain domain) {
        this.domain = domain;
    }

    public DomainAccounts load() {
        try {
            // A failing load never reaches this assignment, so the previous array stays. The
            // checked EventException is rethrown unchecked as IllegalStateException.
            accounts = new AccountsLoadOperation(domain).run().accounts;
        } catch (EventException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }
}
