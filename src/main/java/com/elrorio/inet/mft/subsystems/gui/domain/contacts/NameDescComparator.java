/*
 * Sorts contacts by name in descending order by swapping the arguments to String.compareTo.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

import com.elrorio.inet.mft.Contact;

import java.util.Comparator;

class NameDescComparator implements Comparator<Contact> {
    public int compare(Contact o1, Contact o2) {
        return o2.getName().compareTo(o1.getName());
    }
}
