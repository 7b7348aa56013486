/*
 * Holds one account count, fixed at construction and not range-checked.
 */
package com.elrorio.inet.mft;

public class AccountCountCheck {

    private final int count;

    public AccountCountCheck(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
