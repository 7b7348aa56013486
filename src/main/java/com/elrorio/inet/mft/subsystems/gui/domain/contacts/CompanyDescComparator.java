/*
 * Sorts contacts by company in descending order by swapping the compared strings; a null company
 * counts as "", so those contacts sort last.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

import com.elrorio.inet.mft.Contact;

import java.util.Comparator;

class CompanyDescComparator implements Comparator<Contact> {
    public int compare(Contact o1, Contact o2) {
        String a = o1.getCompany() != null ? o1.getCompany() : "";
        String b = o2.getCompany() != null ? o2.getCompany() : "";
        return b.compareTo(a);
    }
}
