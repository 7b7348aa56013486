/*
 * Request for all accounts of a domain, filled through accounts(Account[]).
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.vfs.Account;
import com.elrorio.util.EventException;

public class AccountsLoadOperation {

    private final Domain domain;
    public Account[] accounts;

    public AccountsLoadOperation(Domain domain) {
        this.domain = domain;
    }

    public void accounts(Account[] accounts) {
        this.accounts = accounts;
    }

    /**
     * Hands this object to domain.handle and returns that call's result; accounts stays null
     * unless the handler sets it.
     */
    public AccountsLoadOperation run() throws EventException {
        return domain.handle(this);
    }
}
