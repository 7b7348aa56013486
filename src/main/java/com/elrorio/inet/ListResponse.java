/*
 * Carries a listing, sent as an int count followed by each entry.
 */
package com.elrorio.inet;

import java.util.List;

public class ListResponse extends Message2 {

    public final List<FileInfo> entries;

    public ListResponse(List<FileInfo> entries) {
        this.entries = entries;
    }
}
