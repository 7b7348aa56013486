/*
 * Sorts contacts by owner in ascending, case-sensitive String order; a null owner counts as "", so
 * it sorts before every non-empty owner.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

import com.elrorio.inet.mft.Contact;

import java.util.Comparator;

class OwnerComparator implements Comparator<Contact> {
    public int compare(Contact o1, Contact o2) {
        String a = o1.getOwner() != null ? o1.getOwner() : "";
        String b = o2.getOwner() != null ? o2.getOwner() : "";
        return a.compareTo(b);
    }
}
