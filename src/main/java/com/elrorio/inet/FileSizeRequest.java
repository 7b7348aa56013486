/*
 * Pairs a file name with a size; FileRecordCodec encodes it instead of an inline codec.
 */
package com.elrorio.inet;

public class FileSizeRequest extends Message2 {

    public final String fileName;
    public final long size;

    public FileSizeRequest(String fileName, long size) {
        this.fileName = fileName;
        this.size = size;
    }
}
