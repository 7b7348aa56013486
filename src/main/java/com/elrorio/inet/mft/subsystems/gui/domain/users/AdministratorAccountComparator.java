/*
 * Orders AccountInfo entries by administrator flag.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.mft.AccountInfo;

import java.util.Comparator;

class AdministratorAccountComparator implements Comparator<AccountInfo> {

    private AdministratorAccountComparator() {

    }

    public int compare(AccountInfo acct1, AccountInfo acct2) {
        // Boolean ordering puts false before true, so (non-admin, admin) gives a negative result
        // and non-administrators sort first.
        return Boolean.valueOf(acct1.isAdministrator()).compareTo(
            acct2.isAdministrator());
    }
}
