/*
 * Describes a file or directory by name, size, modification time and access flags.
 * NaturalComparator orders entries by name, comparing runs of digits by their numeric value and
 * other characters one by one.
 */
package com.elrorio.inet.mft.subsystems.web.rest;

import java.util.Comparator;

/**
 * A file or directory of the file service.
 */
public class PathInfo {

    public final String name;
    public final long size;
    public final long lastModificationDate;
    public final boolean readable;
    public final boolean writable;
    private final boolean directory;

    public PathInfo(String name, boolean directory, long size, long lastModificationDate, boolean readable, boolean writable) {
        this.name = name;
        this.directory = directory;
        this.size = size;
        this.lastModificationDate = lastModificationDate;
        this.readable = readable;
        this.writable = writable;
    }

    public boolean directory() {
        return directory;
    }

    /**
     * Orders by name, runs of digits by their numeric value ("file2" before "file10").
     */
    public static class NaturalComparator implements Comparator<PathInfo> {

        public int compare(PathInfo first, PathInfo second) {
            String a = first.name;
            String b = second.name;
            int i = 0;
            int j = 0;
            while (i < a.length() && j < b.length()) {
                if (Character.isDigit(a.charAt(i)) && Character.isDigit(b.charAt(j))) {
                    int endA = digitsEnd(a, i);
                    int endB = digitsEnd(b, j);
                    // BigInteger keeps digit runs of any length from overflowing. Equal values
                    // with different leading zeros, such as 007 and 7, compare as equal, and both
                    // indices move past their runs.
                    int result = new java.math.BigInteger(a.substring(i, endA)).compareTo(new java.math.BigInteger(b.substring(j, endB)));
                    if (result != 0) {
                        return result;
                    }
                    i = endA;
                    j = endB;
                } else {
                    // Compares UTF-16 code units, so the order is case-sensitive: "B" sorts before
                    // "a".
                    int result = Character.compare(a.charAt(i), b.charAt(j));
                    if (result != 0) {
                        return result;
                    }
                    i++;
                    j++;
                }
            }
            // Once one name runs out, the name with fewer characters left sorts first: "file"
            // against "file1" stops with 4 and 4 and returns 0 - 1 = -1.
            return (a.length() - i) - (b.length() - j);
        }

        private static int digitsEnd(String text, int start) {
            int end = start;
            while (end < text.length() && Character.isDigit(text.charAt(end))) {
                end++;
            }
            return end;
        }
    }
}
