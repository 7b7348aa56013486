/*
 * Carries one account bound to a domain. execute passes this operation to that domain's handle
 * method and returns whatever object the domain gives back.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.vfs.Account;
import com.elrorio.util.EventException;

public class StoreAccountOperation {

    private final Domain domain;
    private final Account account;

    public StoreAccountOperation(Domain domain, Account account) {
        this.domain = domain;
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }

    public StoreAccountOperation execute() throws EventException {
        return domain.handle(this);
    }
}
