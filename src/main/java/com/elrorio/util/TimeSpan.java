/*
 * Immutable duration built from minutes and kept in milliseconds, e.g. 2 minutes stores 120000.
 */
package com.elrorio.util;

import java.util.concurrent.TimeUnit;

public class TimeSpan {

    private final long millis;

    private TimeSpan(long millis) {
        this.millis = millis;
    }

    public static TimeSpan of(long minutes) {
        return new TimeSpan(TimeUnit.MINUTES.toMillis(minutes));
    }
}
