/*
 * Adapts an Enumeration to an Iterator through asIterator; remove is not supported.
 */
package com.elrorio.util;

import java.util.Enumeration;
import java.util.Iterator;

public class EnumerationIterator {

    public static <T> Iterator<T> of(Enumeration<T> enumeration) {
        return enumeration.asIterator();
    }

    private EnumerationIterator() {
    }
}
