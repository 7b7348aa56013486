/*
 * Orders accounts by login in descending order by swapping the operands; unlike the owner and
 * company comparators, null logins are not mapped.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.mft.AccountInfo;

import java.util.Comparator;

class LoginDescComparator implements Comparator<AccountInfo> {

    public int compare(AccountInfo accountInfo1, AccountInfo accountInfo2) {
        return accountInfo2.getLogin().compareTo(accountInfo1.getLogin());
    }

}
