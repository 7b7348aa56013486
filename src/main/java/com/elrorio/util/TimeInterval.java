/*
 * Immutable duration stored in milliseconds, built from milliseconds, seconds or minutes, that can
 * put the current thread to sleep for its length.
 */
package com.elrorio.util;

import java.util.concurrent.TimeUnit;

/**
 * A length of time.
 */
public final class TimeInterval {

    private final long millis;

    private TimeInterval(long millis) {
        this.millis = millis;
    }

    public static TimeInterval ofMillis(long millis) {
        return new TimeInterval(millis);
    }

    public static TimeInterval ofSeconds(long seconds) {
        // TimeUnit conversion saturates at Long.MAX_VALUE instead of overflowing; ofMinutes does
        // the same.
        return new TimeInterval(TimeUnit.SECONDS.toMillis(seconds));
    }

    public static TimeInterval ofMinutes(long minutes) {
        return new TimeInterval(TimeUnit.MINUTES.toMillis(minutes));
    }

    public long toMillis() {
        return millis;
    }

    /**
     * A negative length makes Thread.sleep throw IllegalArgumentException.
     */
    public void sleep() throws InterruptedException {
        Thread.sleep(millis);
    }
}
