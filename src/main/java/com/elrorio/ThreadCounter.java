/*
 * Holder of one public static int starting at zero; it cannot be instantiated.
 */
package com.elrorio;

public class ThreadCounter {
    public static int bailFlag = 0;

    private ThreadCounter() { }
}
