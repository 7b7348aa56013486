/*
 * Formats a byte count as text in binary units, up to TB.
 */
package com.elrorio.util;

public class ByteSize {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private final long bytes;

    private ByteSize(long bytes) {
        this.bytes = bytes;
    }

    public static ByteSize of(long bytes) {
        return new ByteSize(bytes);
    }

    @Override
    public String toString() {
        double value = bytes;
        int unit = 0;
        // Divides by 1024 while it can, stopping at TB; 1536 becomes 1.5 in KB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Counts under 1024, negatives included, print exactly, as in "512 B"; larger counts get
        // one decimal, formatted in the default locale.
        return unit == 0 ? bytes + " B" : String.format("%.1f %s", value, UNITS[unit]);
    }
}
