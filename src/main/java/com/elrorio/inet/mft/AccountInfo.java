/*
 * Copies an Account into a read-only summary of its login, name, company name, owner and
 * administrator flag, taken once in the constructor, so later changes to the account are not
 * reflected.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.vfs.Account;

public class AccountInfo {

    private final String login;
    private final String name;
    private final String company;
    private final String owner;
    private final boolean administrator;

    public AccountInfo(Account account) {
        this.login = account.getLogin();
        this.name = account.getUsername();
        // A null company gives a null company name instead of an exception.
        this.company = account.getCompany() != null ? account.getCompany().getName() : null;
        this.owner = account.getOwner();
        // True exactly when the account has any non-null administration object.
        this.administrator = account.getAdministration() != null;
    }

    public String getLogin() {
        return login;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getOwner() {
        return owner;
    }

    public boolean isAdministrator() {
        return administrator;
    }
}
