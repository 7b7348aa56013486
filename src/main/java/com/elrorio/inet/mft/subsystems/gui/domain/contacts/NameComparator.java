/*
 * Sorts contacts by name in ascending order using String.compareTo, which is case-sensitive.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

import com.elrorio.inet.mft.Contact;

import java.util.Comparator;

class NameComparator implements Comparator<Contact> {
    public int compare(Contact o1, Contact o2) {
        return o1.getName().compareTo(o2.getName());
    }
}
