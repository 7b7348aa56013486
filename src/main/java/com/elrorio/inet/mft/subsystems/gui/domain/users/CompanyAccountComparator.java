/*
 * Orders AccountInfo entries by company name.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.mft.AccountInfo;

import java.util.Comparator;

class CompanyAccountComparator implements Comparator<AccountInfo> {

    private CompanyAccountComparator() {

    }

    public int compare(AccountInfo acct1, AccountInfo acct2) {
        // A null company counts as "", so null and empty tie and both sort before any non-empty
        // name; comparison is case-sensitive String order.
        return (acct1.getCompany() != null ? acct1.getCompany()
            : "").compareTo(acct2.getCompany() != null ? acct2
            .getCompany() : "");
    }
}
