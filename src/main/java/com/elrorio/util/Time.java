/*
 * Serves the current time from a replaceable Clock, a SystemClock by default, and derives
 * comparisons and offsets from it; setClock swaps the clock for every caller at once.
 */
package com.elrorio.util;

public class Time {

    private static Clock clock = new SystemClock();
    public static boolean frozen;

    public static Clock getClock() {
        return clock;
    }

    public static void setClock(Clock clock) {
        Time.clock = clock;
    }

    public static long now() {
        return clock.currentTime();
    }

    /**
     * Both isNotAfter and isNotBefore are inclusive: each is true when moment equals now.
     */
    public static boolean isNotAfter(long moment) {
        return now() <= moment;
    }

    public static boolean isNotBefore(long moment) {
        return moment <= now();
    }

    public static long fromNow(long delta) {
        return now() + delta;
    }

    public static long ago(long delta) {
        return now() - delta;
    }

    public static long elapsedSince(long moment) {
        return now() - moment;
    }

    private Time() {
    }
}
