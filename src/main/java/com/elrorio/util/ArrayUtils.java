/*
 * Null-tolerant array helpers: a membership test by equals and comma joining.
 */
package com.elrorio.util;

public final class ArrayUtils {

    public static <T> boolean containsElement(T[] array, T element) {
        if (array == null) {
            return false;
        }
        for (T item : array) {
            // A null element matches only a null search value; other elements are compared by
            // equals.
            if (item == null ? element == null : item.equals(element)) {
                return true;
            }
        }
        return false;
    }

    public static String arrayToString(String[] array) {
        // No spaces are added, so {"a","b"} gives "a,b"; a null array gives "".
        return array != null ? String.join(",", array) : "";
    }

    private ArrayUtils() {
    }
}
