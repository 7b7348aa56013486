/*
 * Looks up one account by login: the login is fixed when built, and account() returns null until
 * account(Account) is called.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.vfs.Account;

public class AccountQuery {

    private final String login;
    private Account account;

    public AccountQuery(String login) {
        this.login = login;
    }

    public String getLogin() {
        return login;
    }

    public Account account() {
        return account;
    }

    public void account(Account account) {
        this.account = account;
    }
}
