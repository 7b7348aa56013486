/*
 * Maps the file-type bits of a Unix mode to a constant, and back.
 */
package com.elrorio.util;

public enum DomainConnectionSettings {
    REGULAR(0100000), DIRECTORY(0040000), SYMLINK(0120000), SPECIAL(0020000), UNKNOWN(0);

    private static final int TYPE_MASK = 0170000;

    private final int bits;

    DomainConnectionSettings(int bits) {
        this.bits = bits;
    }

    public static DomainConnectionSettings parse(int mode) {
        for (DomainConnectionSettings type : values()) {
            if (type.bits == (mode & TYPE_MASK)) {
                return type;
            }
        }
        // File-type bits with no matching constant, such as those of 0060644, give SPECIAL.
        return (mode & TYPE_MASK) == 0 ? UNKNOWN : SPECIAL;
    }

    public int format(int permissions) {
        // DIRECTORY.format(0755) gives 040755; any file-type bits in permissions are replaced by
        // this constant's bits.
        return bits | (permissions & ~TYPE_MASK);
    }
}
