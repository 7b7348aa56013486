package com.elrorio.util;

import java.util.Enumeration;

public final class Enumerations {

    /**
     * Returns the elements of an enumeration as an iterable that can be walked once.
     */
    public static <T> Iterable<T> asIterable(Enumeration<T> enumeration) {
        return enumeration::asIterator;
    }

    private Enumerations() {
    }
}
