/*
 * Argument and state checks that throw unchecked exceptions: IllegalArgumentException for bad
 * arguments, including null, IllegalStateException from isValidState, and
 * IndexOutOfBoundsException from isValidArray.
 */
package com.elrorio.util;

public final class Assert {

    public static boolean strict;
    public static boolean flowFlag;

    public static void isValidString(String value) {
        notNull(value);
        // Only the empty string fails; a string of spaces passes.
        isTrue(value.length() > 0, "empty");
    }

    public static void inRangeInclusive(long value, long low, long high, String message) {
        // Both bounds are accepted: with low 0 and high 9, the values 0 and 9 pass and 10 fails.
        isTrue(value >= low && value <= high, message);
    }

    public static void notNull(Object value) {
        if (value == null) {
            // Unlike Checks.notNull, this throws IllegalArgumentException rather than
            // NullPointerException.
            throw new IllegalArgumentException("null");
        }
    }

    public static void isValidState(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static void isTrue(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void areEqual(long expected, long actual, String message) {
        isTrue(expected == actual, message);
    }

    public static void greater(long value, long limit, String message) {
        isTrue(value > limit, message);
    }

    public static void greaterOrEqual(long value, long limit, String message) {
        isTrue(value >= limit, message);
    }

    public static void isValidArray(byte[] data, int offset, int length) {
        notNull(data);
        // A range that ends exactly at the array end passes; with 10 bytes, offset 8 and length 3
        // throw with the message "8+3>10".
        if (offset < 0 || length < 0 || offset + length > data.length) {
            throw new IndexOutOfBoundsException(offset + "+" + length + ">" + data.length);
        }
    }

    private Assert() {
    }
}
