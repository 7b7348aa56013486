/*
 * A reply message holding one file entry; the six-argument constructor builds a FileInfo and
 * delegates to the first constructor, which rejects a null entry through Checks.notNull.
 */
package com.elrorio.inet;

import com.elrorio.util.Checks;

public class EntryResponse extends Message2 {

    public final FileInfo entry;

    public EntryResponse(FileInfo entry) {
        Checks.notNull(entry);
        this.entry = entry;
    }

    public EntryResponse(String name, EntryType type, boolean readOnly, boolean hidden, long length, long lastModified) {
        this(new FileInfo(name, type, readOnly, hidden, length, lastModified));
    }

    @Override
    public String toString() {
        // Wraps the entry's own toString inside EntryResponse{entry=...}.
        return PREFIX + entry + '}';
    }

    private static final String PREFIX = "EntryResponse{entry=";

    // Strings are kept XOR-masked in the class file; this restores the plain text.
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        int index = 0;
        // Each char is XORed with one of five masks picked by index modulo five; index 0 is used
        // before the length check, so the input must not be empty.
        do {
            chars[index] ^= mask(index);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    private static int mask(int index) {
        switch (index % 5) {
            case 0:
                return 20;
            case 1:
                return 80;
            case 2:
                return 18;
            case 3:
                return 24;
            default:
                return 124;
        }
    }
}
