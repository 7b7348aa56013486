package com.elrorio.inet.mft.management.common;

import com.elrorio.inet.vfs.Account;

public class AccountTransferQuota {

    private final String login;

    public AccountTransferQuota(Account account) {
        this.login = account.getLogin();
    }

    public String getLogin() {
        return login;
    }
}
