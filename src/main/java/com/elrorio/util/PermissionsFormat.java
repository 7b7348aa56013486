/*
 * Converts between int modes and Permissions; parse masks through the Permissions constructor, and
 * formatting null gives 0.
 */
package com.elrorio.util;

public final class PermissionsFormat {

    public static Permissions parse(int mode) {
        return new Permissions(mode);
    }

    public static int format(Permissions permissions) {
        return permissions != null ? permissions.getValue() : 0;
    }

    private PermissionsFormat() {
    }
}
