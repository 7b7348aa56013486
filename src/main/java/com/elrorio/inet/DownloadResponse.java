/*
 * Reply carrying the key that is later passed to the data connection to open the download.
 */
package com.elrorio.inet;

public class DownloadResponse extends Message2 {

    public final long transferKey;

    public DownloadResponse(long transferKey) {
        this.transferKey = transferKey;
    }
}
