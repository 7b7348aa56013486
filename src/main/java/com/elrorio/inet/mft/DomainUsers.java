/*
 * Counts a domain's accounts with CountAccountsOperation and keeps the last count.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.EventException;

/**
 * The number of a domain's accounts, as loaded last.
 */
public class DomainUsers {

    private final Domain domain;
    /**
     * Zero until loadUsers succeeds. A thrown EventException leaves the previous count in place.
     */
    private int count;

    public DomainUsers(Domain domain) {
        this.domain = domain;
    }

    public DomainUsers loadUsers() throws EventException {
        count = new CountAccountsOperation(domain).execute().count();
        return this;
    }

    public int getCount() {
        return count;
    }
}
