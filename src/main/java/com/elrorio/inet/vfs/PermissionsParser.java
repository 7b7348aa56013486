/*
 * Turns a ten-character permission string into AccessPermissions; each position holds either its
 * CODES letter or '-'.
 */
package com.elrorio.inet.vfs;

public class PermissionsParser {

    // One letter a permission, in the order of the AccessPermissions constructor; '-' denies it.
    private static final String CODES = "duxalrLmDs";

    public AccessPermissions parse(String text) {
        // Length is checked first, so every charAt below stays in range.
        if (text.length() != CODES.length()) {
            throw new IllegalArgumentException("Permissions must have " + CODES.length() + " letters of " + CODES + " or '-': " + text);
        }
        boolean[] allowed = new boolean[CODES.length()];
        for (int index = 0; index < allowed.length; index++) {
            char code = text.charAt(index);
            // A letter counts only at its own index, so "d---------" enables just the first
            // argument while "-d--------" is rejected.
            if (code != '-' && code != CODES.charAt(index)) {
                throw new IllegalArgumentException("Invalid permission '" + code + "' at " + index + ": " + text);
            }
            allowed[index] = code != '-';
        }
        return new AccessPermissions(allowed[0], allowed[1], allowed[2], allowed[3], allowed[4], allowed[5], allowed[6],
                allowed[7], allowed[8], allowed[9]);
    }
}
