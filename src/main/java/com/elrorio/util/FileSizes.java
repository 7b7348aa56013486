package com.elrorio.util;

import java.io.File;

public final class FileSizes {

    /**
     * Returns the length of a file, or the total length of the files in a directory,
     * including those of its sub-directories when recursive is set.
     */
    public static long sizeOf(File file, boolean recursive) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile()) {
                    size += child.length();
                } else if (recursive) {
                    size += sizeOf(child, true);
                }
            }
        }
        return size;
    }

    private FileSizes() {
    }
}
