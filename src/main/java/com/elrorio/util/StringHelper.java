/*
 * Joins strings with a separator placed between neighbours.
 */
package com.elrorio.util;

/**
 * String helpers.
 */
public class StringHelper {

    /**
     * The separator goes only between items: {"a","b"} with "," gives "a,b", an empty array gives
     * "", and null items appear as "null".
     */
    public static String join(String separator, String[] values) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                joined.append(separator);
            }
            joined.append(values[i]);
        }
        return joined.toString();
    }
}
