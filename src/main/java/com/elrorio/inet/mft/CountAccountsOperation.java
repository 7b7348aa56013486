/*
 * Counts a domain's accounts: execute passes this object to domain.handle and returns that result;
 * count() reads 0 until count(int) sets it.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.EventException;

public class CountAccountsOperation {

    private final Domain domain;
    private int count;

    public CountAccountsOperation(Domain domain) {
        this.domain = domain;
    }

    public int count() {
        return count;
    }

    public void count(int count) {
        this.count = count;
    }

    public CountAccountsOperation execute() throws EventException {
        return domain.handle(this);
    }
}
