/*
 * A reply carrying an array of account names; the getter returns the very array passed in, without
 * copying.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

public class GroupAccountsMessage extends Message {

    private final String[] accounts;

    public GroupAccountsMessage(String[] accounts) {
        this.accounts = accounts;
    }

    public String[] getAccounts() {
        return accounts;
    }
}
