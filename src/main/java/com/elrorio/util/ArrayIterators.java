/*
 * Iterates an array through an Arrays.asList view; the iterator's remove throws
 * UnsupportedOperationException.
 */
package com.elrorio.util;

import java.util.Arrays;
import java.util.Iterator;

public class ArrayIterators {

    public static <T> Iterator<T> iterator(T[] array) {
        return Arrays.asList(array).iterator();
    }

    private ArrayIterators() {
    }
}
