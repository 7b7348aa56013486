package com.elrorio.util;

public final class SizeFormat {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * Formats a byte count with the largest unit that keeps it at least 1, e.g. "1.5 KB".
     */
    public static String format(long bytes) {
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + " " + UNITS[0] : String.format("%.1f %s", size, UNITS[unit]);
    }

    private SizeFormat() {
    }
}
