/*
 * Message carrying one long transfer key, fixed at construction.
 */
package com.elrorio.inet;

public class UploadResponse extends Message2 {

    public final long transferKey;

    public UploadResponse(long transferKey) {
        this.transferKey = transferKey;
    }
}
