/*
 * Clock backed by the system wall clock, in milliseconds since the epoch.
 */
package com.elrorio.util;

public class SystemClock implements Clock {

    public long currentTime() {
        return System.currentTimeMillis();
    }
}
