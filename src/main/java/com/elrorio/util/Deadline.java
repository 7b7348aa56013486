/*
 * Fixes an end time when it is built; it is expired once the clock reaches that time, and at once
 * for zero or negative milliseconds.
 */
package com.elrorio.util;

public class Deadline {

    private final long end;

    public Deadline(long milliseconds) {
        end = System.currentTimeMillis() + milliseconds;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= end;
    }
}
