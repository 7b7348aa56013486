/*
 * Orders accounts by login in ascending natural string order; both logins must be non-null.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.vfs.Account;

import java.util.Comparator;

class LoginComparator implements Comparator<Account> {

    public int compare(Account account1, Account account2) {
        return account1.getLogin().compareTo(account2.getLogin());
    }

}
