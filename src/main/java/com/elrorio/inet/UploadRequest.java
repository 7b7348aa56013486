/*
 * Message carrying a file name, a starting byte position and a compression flag, all fixed at
 * construction.
 */
package com.elrorio.inet;

public class UploadRequest extends Message2 {

    public final String fileName;
    public final long startPosition;
    public final boolean compressed;

    public UploadRequest(String fileName, long startPosition, boolean compressed) {
        this.fileName = fileName;
        this.startPosition = startPosition;
        this.compressed = compressed;
    }
}
