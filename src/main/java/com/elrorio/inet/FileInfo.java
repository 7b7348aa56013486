/*
 * Immutable description of one listing entry, used by both entry and list responses. The codec
 * sends the fields in declaration order.
 */
package com.elrorio.inet;

public class FileInfo {

    public final String name;
    public final EntryType type;
    public final boolean readOnly;
    public final boolean hidden;
    public final long length;
    public final long lastModified;

    public FileInfo(String name, EntryType type, boolean readOnly, boolean hidden, long length, long lastModified) {
        this.name = name;
        this.type = type;
        this.readOnly = readOnly;
        this.hidden = hidden;
        this.length = length;
        this.lastModified = lastModified;
    }

    @Override
    public String toString() {
        // For example, "a.txt FILE 12".
        return name + ' ' + type + ' ' + length;
    }
}
