/*
 * Descending counterpart of OwnerComparator: the operands are swapped and null owners become the
 * empty string, so accounts without an owner sort last.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.mft.AccountInfo;

import java.util.Comparator;

class OwnerDescComparator implements Comparator<AccountInfo> {

    public int compare(AccountInfo accountInfo1, AccountInfo accountInfo2) {
        String owner1 = accountInfo1.getOwner() != null ? accountInfo1.getOwner() : "";
        String owner2 = accountInfo2.getOwner() != null ? accountInfo2.getOwner() : "";
        return owner2.compareTo(owner1);
    }

}
