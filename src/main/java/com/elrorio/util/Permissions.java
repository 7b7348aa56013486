/*
 * Value type for Unix-style permission bits that keeps only the low twelve bits and prints them in
 * octal.
 */
package com.elrorio.util;

public class Permissions {

    private final int value;

    public Permissions(int value) {
        // The 07777 mask drops higher bits; e.g. 0100755 stores 0755, which toString prints as
        // "755".
        this.value = value & 07777;
    }

    public int getValue() {
        return value;
    }

    public boolean equals(Object o) {
        return o instanceof Permissions && ((Permissions) o).value == value;
    }

    public int hashCode() {
        return value;
    }

    public String toString() {
        return Integer.toOctalString(value);
    }
}
