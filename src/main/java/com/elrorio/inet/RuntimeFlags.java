/*
 * Holds one global mutable boolean; the class cannot be instantiated.
 */
package com.elrorio.inet;

public final class RuntimeFlags {

    public static boolean enabled;

    private RuntimeFlags() {
    }
}
