/*
 * File-system helpers that create a directory together with its parents, and delete a directory,
 * optionally with its contents.
 */
package com.elrorio.util;

import java.io.File;
import java.io.IOException;

public final class DirectoryUtils {

    private DirectoryUtils() {
    }

    public static void createDirectory(String path) throws IOException {
        File directory = new File(path);
        // Succeeds when the directory already exists; fails with the path as the message when
        // creation fails, including when a plain file has that name.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException(path);
        }
    }

    public static boolean deleteDirectory(File directory, boolean recursively) {
        // listFiles returns null for a plain file or an unreadable directory, and then only the
        // path itself is deleted.
        File[] children = directory.listFiles();
        if (recursively && children != null) {
            for (File child : children) {
                // Deletes depth-first and stops at the first failure; whatever was already deleted
                // stays deleted.
                if (child.isDirectory() ? !deleteDirectory(child, true) : !child.delete()) {
                    return false;
                }
            }
        }
        // Without recursively, this succeeds only for an empty directory or a plain file.
        return directory.delete();
    }
}
