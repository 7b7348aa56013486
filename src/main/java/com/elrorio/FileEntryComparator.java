/*
 * Orders file entries by path depth, deepest first. Depth is the number of slash-separated
 * segments, plus one for a directory, so the directory "a/b" (3) sorts after the file "a/b/c/d"
 * (4). Entries with equal names are ordered longer path first.
 */
package com.elrorio;

import java.util.Comparator;

final class FileEntryComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        FileEntry f1 = (FileEntry) o1;
        FileEntry f2 = (FileEntry) o2;

        int e1 = f1.getPath().split("/").length;
        if (f1.isDirectory())
            e1++;
        int e2 = f2.getPath().split("/").length;
        if (f2.isDirectory())
            e2++;

        if (f1.getName().equals(f2.getName())) {
            return f2.getPath().length() - f1.getPath().length();
        }
		return e2 - e1;
    }
}
