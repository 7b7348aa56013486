/*
 * Reply to GetAccountsMessage, holding the array of accounts the service returns for one domain,
 * stored by reference.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.vfs.Account;

public class AccountsMessage extends Message {

    private final Account[] accounts;

    public AccountsMessage(Account[] accounts) {
        this.accounts = accounts;
    }

    public Account[] getAccounts() {
        return accounts;
    }
}
