/*
 * Result holder whose public list stays null until accountInfos(List) assigns it.
 */
package com.elrorio.inet.mft;

import java.util.List;

public class AccountInfosQuery {

    public List<AccountInfo> accountInfos;

    public AccountInfosQuery() {
    }

    public void accountInfos(List<AccountInfo> accountInfos) {
        this.accountInfos = accountInfos;
    }
}
