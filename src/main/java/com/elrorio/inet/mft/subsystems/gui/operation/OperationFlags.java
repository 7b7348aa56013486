/*
 * Holds one static mutable flag shared across the program; the private constructor prevents
 * instances.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

public final class OperationFlags {

    public static boolean flag;

    private OperationFlags() {
    }
}
