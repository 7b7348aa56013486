/*
 * Null and condition checks that return the checked value for inline use; checkNotNull,
 * requireNonNull and checkNonNull all call notNull, which throws NullPointerException.
 */
package com.elrorio.util;

public final class Checks {

    public static int flag;
    public static int counter;
    public static int enabled;
    public static int updateCount;
    public static int mode;

    public static <T> T notNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Because the argument is returned, a call can check and assign in one step, as in this.x
        // = Checks.notNull(x).
        return value;
    }

    public static <T> T checkNotNull(T value) {
        return notNull(value);
    }

    public static <T> T requireNonNull(T value) {
        return notNull(value);
    }

    public static <T> T checkNonNull(T value) {
        return notNull(value);
    }

    public static void isTrue(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkArgument(boolean condition, String message) {
        isTrue(condition, message);
    }

    public static void state(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    private Checks() {
    }

    // a file that can be written: not a directory, in a directory that exists
    public static java.io.File checkFile(java.io.File file) {
        notNull(file);
        // The absolute form resolves a relative name against the working directory, so "out.txt"
        // still gets a parent; a filesystem root has none and is rejected.
        java.io.File parent = file.getAbsoluteFile().getParentFile();
        // The file need not exist; the check fails only for an existing directory at that path or
        // a parent that is not an existing directory.
        if (file.isDirectory() || parent == null || !parent.isDirectory()) {
            throw new IllegalArgumentException(file.getPath());
        }
        return file;
    }
}
