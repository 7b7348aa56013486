/*
 * Orders AccountTemplate entries by name, ascending.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.vfs.AccountTemplate;

import java.util.Comparator;

class TemplateNameAscComparator implements Comparator<AccountTemplate> {

    private TemplateNameAscComparator() {

    }

    public int compare(AccountTemplate acct1, AccountTemplate acct2) {
        // Case-sensitive String order, so "B" sorts before "a"; both names must be non-null.
        return acct1.getName().compareTo(
            acct2.getName());
    }
}
