/*
 * Orders accounts so that administrators come before non-administrators, by comparing the second
 * argument's flag to the first's.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.mft.AccountInfo;

import java.util.Comparator;

class AdministratorComparator implements Comparator<AccountInfo> {

    public int compare(AccountInfo accountInfo1, AccountInfo accountInfo2) {
        return Boolean.valueOf(accountInfo2.isAdministrator()).compareTo(accountInfo1.isAdministrator());
    }

}
