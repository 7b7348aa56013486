/*
 * Copies an array into a new mutable ArrayList, giving an empty list for a null array.
 */
package com.elrorio.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Lists {

    public static <T> List<T> toList(T[] items) {
        return items == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(items));
    }
}
