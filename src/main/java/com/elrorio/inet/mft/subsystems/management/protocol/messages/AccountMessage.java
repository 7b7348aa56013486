/*
 * Carries a single Account object as a message; the constructor stores it and the getter returns
 * it unchanged.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.vfs.Account;

public class AccountMessage extends Message {

    private final Account account;

    public AccountMessage(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }
}
