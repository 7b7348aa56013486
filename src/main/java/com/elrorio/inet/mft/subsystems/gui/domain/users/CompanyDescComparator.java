/*
 * Orders accounts by company in descending order, treating a null company as the empty string so
 * that such accounts sort last.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.mft.AccountInfo;

import java.util.Comparator;

class CompanyDescComparator implements Comparator<AccountInfo> {

    public int compare(AccountInfo accountInfo1, AccountInfo accountInfo2) {
        String company1 = accountInfo1.getCompany() != null ? accountInfo1.getCompany() : "";
        String company2 = accountInfo2.getCompany() != null ? accountInfo2.getCompany() : "";
        // Operands are swapped to reverse the natural string order.
        return company2.compareTo(company1);
    }

}
