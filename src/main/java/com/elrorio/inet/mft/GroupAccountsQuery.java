/*
 * Query naming a group. Its account-name array stays null until accounts(String[]) sets it.
 */
package com.elrorio.inet.mft;

public class GroupAccountsQuery {

    private final String group;
    private String[] accounts;

    public GroupAccountsQuery(String group) {
        this.group = group;
    }

    public String getGroup() {
        return group;
    }

    public String[] accounts() {
        return accounts;
    }

    public void accounts(String[] accounts) {
        this.accounts = accounts;
    }
}
