/*
 * Immutable pairing of a group name with an array of account names, stored and returned without
 * copying.
 */
package com.elrorio.inet.mft;

public class GroupAccountsUpdate {

    private final String group;
    private final String[] accounts;

    public GroupAccountsUpdate(String group, String[] accounts) {
        this.group = group;
        this.accounts = accounts;
    }

    public String getGroup() {
        return group;
    }

    public String[] getAccounts() {
        return accounts;
    }
}
