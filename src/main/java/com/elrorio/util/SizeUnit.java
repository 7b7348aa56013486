/*
 * Byte-size unit; BYTES converts by integer division, e.g. 3145728 bytes gives 3 megabytes.
 */
package com.elrorio.util;

public enum SizeUnit {

    BYTES(1L);

    private final long bytes;

    SizeUnit(long bytes) {
        this.bytes = bytes;
    }

    public long toMegaBytes(long size) {
        return size * bytes / (1024L * 1024L);
    }
}
