/*
 * Orders NamedValue objects by name alone, using String.compareTo. Two values with the same name
 * compare as 0 even when their values differ, so a sorted set that uses this comparator keeps only
 * one of them.
 */
package com.elrorio.util.gui;

import java.util.Comparator;

public class NamedValueComparator implements Comparator<NamedValue> {

    public int compare(NamedValue lhs, NamedValue rhs) {
        return lhs.name.compareTo(rhs.name);
    }
}
