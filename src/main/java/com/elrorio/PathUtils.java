/*
 * Static helpers for vectors of file entries and for slash-separated path strings. The entry
 * helpers filter by pattern or by directory status, or sort by depth through FileEntryComparator.
 * The actual matching is delegated to FileEntry's matchesAt and matchesPattern. normalizeSlashes
 * uses two strings decoded at class load as regular expressions.
 */
package com.elrorio;

import java.util.Arrays;
import java.util.Vector;

public class PathUtils {
    public static int bailFlag = 0;
    
    private static final String[] decodedStrings = new String[2];
    
    static{
        // XOR-decode the stored strings
        char[] data = "".toCharArray();
        for(int i = 0, j = data.length, key; i < j; data[i] ^= key, i++) key = key(i);
        decodedStrings[0] = new String(data).intern();
        data = "".toCharArray();
        for(int i = 0, j = data.length, key; i < j; data[i] ^= key, i++) key = key(i);
        decodedStrings[1] = new String(data).intern();
    }
    
    private static int key(int i){switch(i % 5) {case 0: return 117;case 1: return 110;case 2: return 11;case 3: return 95;}return 29;}
    
    public static String[] splitTrimmed(final String string) {
        int testBail = bailFlag;
        // String.split drops trailing empty pieces, so "a, b," yields ["a", "b"]; an interior gap
        // such as "a,,b" still yields an empty string in the middle.
        String[] strings = string.split(",");
        String[] testStrings = new String[strings.length];
        for (int i = 0; i < strings.length; ++i) {
            if (testBail != 0) {
                break;
            }
            testStrings[i] = strings[i].trim();
        }
        return testStrings;
    }

    public static String normalizeSlashes(String path) {
        // Each replaceAll pass turns the matches of one decoded pattern into a forward slash; the
        // second pattern is applied twice in a row.
        return path.replaceAll(decodedStrings[1], "/").replaceAll(decodedStrings[0], "/").replaceAll(decodedStrings[0], "/");
    }
    
    /**
     * Returns true as soon as one pattern matches the entry for the given transfer type; an empty
     * pattern vector yields false.
     */
    private static boolean anyMatch(Vector patterns, FileEntry entry, int transferType) {
        int testBail = bailFlag;
        boolean testMatch;
        for (int j = 0; j < patterns.size(); j++) {
            testMatch = entry.matchesAt(patterns.elementAt(j), transferType);
            if (testBail != 0) {return testMatch;}
            if (testMatch) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Excludes the files that match the given criteria
     * @param patterns patterns to match against
     * @return a Vector of FileEntries with the files that match the criteria
     * removed
     */
    public static Vector excludeMatching(Vector patterns, Vector fileSet, int transferType) {
        int testBail = bailFlag;
        Vector accepted = new Vector();
        // An entry is kept only when no pattern matches it, so an empty pattern vector returns
        // every entry in its original order.
        for (int i = 0; i < fileSet.size(); i++) {
            FileEntry entry = (FileEntry)fileSet.elementAt(i);
            if (testBail != 0) {return patterns;}
            if (!anyMatch(patterns, entry, transferType)) {
                accepted.add(entry);
            }
        }
        return accepted;
    }

    public static Object[] sortByDepth(Object[] fileSet) {
        // Sorts the array in place and returns that same array; any element that is not a
        // FileEntry makes the comparator throw ClassCastException.
        Arrays.sort(fileSet, new FileEntryComparator());
        return fileSet;
    }

    public static void removeMatching(Vector files, boolean wildcardsOn, String skipPattern) {
        int testBail = bailFlag;
        boolean testSkip;
        if (skipPattern != null && skipPattern.trim().length() != 0) {
            // Walking from the end keeps the indexes of unvisited elements valid while entries are
            // removed.
            for (int i = files.size() - 1; i >= 0; --i) {
                FileEntry file = (FileEntry) files.elementAt(i);
                if (!file.isDirectory()) {
                    // With wildcards on, a file is removed when it matches the pattern; with
                    // wildcards off, it is removed when it does not match, so the pattern then
                    // acts as an include filter. Directories are never removed, and a null or
                    // blank pattern leaves the vector unchanged.
                    testSkip = !wildcardsOn;
                    if (file.matchesPattern(skipPattern)) {
                        testSkip = wildcardsOn;
                    }
                    if (testSkip) {
                        files.remove(file);
                    }
                }
                if (testBail != 0) {break;}
            }
        }
    }

    public static Vector withoutDirectories(Vector entries) {
        int testBail = bailFlag;
        Vector filesOnly = new Vector();
        for (int i = 0; i < entries.size(); ++i) {
            if (testBail != 0) {return entries;}
            FileEntry entry = (FileEntry) entries.elementAt(i);
            if (!entry.isDirectory()) {
                filesOnly.add(entry);
            }
        }
        return filesOnly;
    }

    public static String getFileName(String fileName) {
        // A name without a slash is returned whole, because lastIndexOf gives -1 and the substring
        // starts at 0; "dir/a.txt" gives "a.txt".
        return fileName.substring(fileName.lastIndexOf("/") + 1);
    }

    public static String getParentPath(String path) {
        // A slash at index 0, or no slash at all, yields an empty parent, so "/a" and "a" both
        // give "", while "x/y/z" gives "x/y".
        if (path.lastIndexOf("/") < 1) return "";
        return path.substring(0, path.lastIndexOf("/"));
    }

    private PathUtils() { }
}
