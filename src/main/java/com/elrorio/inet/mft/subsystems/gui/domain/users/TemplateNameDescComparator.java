/*
 * Orders AccountTemplate entries by name, descending.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.vfs.AccountTemplate;

import java.util.Comparator;

class TemplateNameDescComparator implements Comparator<AccountTemplate> {

    private TemplateNameDescComparator() {

    }

    public int compare(AccountTemplate acct1, AccountTemplate acct2) {
        // Swapping the arguments reverses String order, so "b" comes before "a"; names must be
        // non-null.
        return acct2.getName().compareTo(
            acct1.getName());
    }
}
