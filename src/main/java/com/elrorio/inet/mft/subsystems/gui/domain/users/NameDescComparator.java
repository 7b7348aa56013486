/*
 * Orders accounts by name in descending order by comparing the second name to the first; names
 * must be non-null.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.mft.AccountInfo;

import java.util.Comparator;

class NameDescComparator implements Comparator<AccountInfo> {

    public int compare(AccountInfo accountInfo1, AccountInfo accountInfo2) {
        return accountInfo2.getName().compareTo(accountInfo1.getName());
    }

}
