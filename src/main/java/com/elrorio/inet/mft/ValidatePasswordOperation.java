/*
 * Carries an account and a candidate password, bound to a domain. execute passes this operation to
 * the domain's handle method and returns the domain's result. The password is held as a String for
 * the operation's lifetime.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.vfs.Account;
import com.elrorio.util.EventException;

public class ValidatePasswordOperation {

    private final Domain domain;
    private final Account account;
    private final String password;

    public ValidatePasswordOperation(Domain domain, Account account, String password) {
        this.domain = domain;
        this.account = account;
        this.password = password;
    }

    public Account getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public ValidatePasswordOperation execute() throws EventException {
        return domain.handle(this);
    }
}
