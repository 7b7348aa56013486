/*
 * Asks for a file starting at a byte offset, with a bit rate and flags for compression and rate
 * limiting. The codec writes the fields in declaration order, with the rate as its value followed
 * by its unit ordinal.
 */
package com.elrorio.inet;

import com.elrorio.util.BitRate;

public class DownloadRequest extends Message2 {

    public final String fileName;
    public final long startPosition;
    public final BitRate bitRate;
    public final boolean compressed;
    public final boolean rateLimited;

    public DownloadRequest(String fileName, long startPosition, BitRate bitRate, boolean compressed, boolean rateLimited) {
        this.fileName = fileName;
        this.startPosition = startPosition;
        this.bitRate = bitRate;
        this.compressed = compressed;
        this.rateLimited = rateLimited;
    }
}
