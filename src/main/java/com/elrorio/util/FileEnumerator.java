/*
 * Walks a directory tree depth-first and yields, as an Enumeration, the files that pass a
 * glob-like name test, and optionally directories. Instead of recursion it keeps currentPath for
 * the directory being read, children for its listing, and indexes[depth] as the next child
 * position at each level. Both hasMoreElements and nextElement call advance only while
 * advanceNeeded is set, so a found entry is held until nextElement hands it out; repeated
 * hasMoreElements calls skip nothing.
 */
package com.elrorio.util;

import java.io.File;
import java.util.Enumeration;

public class FileEnumerator implements Enumeration {

    public static final boolean DEBUG = false;
    public static final int MAX_DEPTH = 100;
    public static final int MAX_ENTRIES = 1000;

    String rootPath = null;
    String currentPath = null;
    int depth = 0;
    int indexes[] = new int[100]; // Handles directories up to 100 levels deep

    String pattern;
    boolean recursive;
    boolean includeDirs;
    boolean matchFullPath;

    boolean found = false;

    File nextFile = null;
    boolean advanceNeeded = true;
    String[] children = null;

    public FileEnumerator(String rt, String pattern, boolean recursive, boolean includeDirs, boolean matchFullPath) {

        File f1 = new File(rt);
        try {
            // On failure a message is printed and the absolute path is used instead.
            rootPath = f1.getCanonicalPath();
        } catch (Exception ex) {
            System.err.println(errorMessage);
            rootPath = f1.getAbsolutePath();
        }
        currentPath = rootPath;

        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = 0;
        }

        this.pattern = pattern;
        this.recursive = recursive;
        this.includeDirs = includeDirs;
        this.matchFullPath = matchFullPath;

        File f3 = new File(rootPath);
        // A null listing is treated by advance as an exhausted level.
        children = f3.list();
    }

    public Object nextElement() {
        if (advanceNeeded) {
            advance();
        }
        // Re-arming here makes the next call of either method search for a new entry; after the
        // walk ends, nextElement returns null.
        advanceNeeded = true;
        return nextFile;
    }

    public boolean hasMoreElements() {
        if (advanceNeeded) {
            advance();
        }
        return found;
    }

    private void advance() {

        while ((depth != -1) && advanceNeeded) {
            if (children == null || indexes[depth] == children.length) { // We've reached the end of the array (or the directory can't be listed)
                // Popping a level strips a trailing separator and the last path component, then
                // relists the parent; indexes[depth] already points past the subdirectory just
                // left, so the scan resumes after it.
                depth--;

                if (depth < 0) {
                    break; // We're done!
                }

                if (currentPath.endsWith(File.separator)) {
                    currentPath = currentPath.substring(0, currentPath.length() - File.separator.length());
                }
                currentPath = currentPath.substring(0, currentPath.lastIndexOf(File.separator));

                File f2 = new File(currentPath);
                children = f2.list();

            } else {
                File thisFile = new File(currentPath + File.separator + children[(indexes[depth])]);

                // Directories are never tested against the pattern; recursive and includeDirs
                // alone decide whether one is skipped, entered, returned, or returned and entered.
                if (thisFile.isDirectory()) {
                    if (!recursive && !includeDirs) {
                        indexes[depth]++;
                        continue;

                    } else if (recursive && !includeDirs) {
                        currentPath = thisFile.getAbsolutePath();
                        indexes[depth]++;
                        depth++;
                        indexes[depth] = 0;
                        File f3 = new File(currentPath);
                        children = f3.list();

                    } else if (!recursive && includeDirs) {
                        // Clearing advanceNeeded ends the while loop, so the directory is returned
                        // without descending.
                        indexes[depth]++;
                        nextFile = thisFile;
                        advanceNeeded = false;
                        found = true;

                    } else if (recursive && includeDirs) {
                        // Returns the directory and enters it in one step, so the next advance
                        // starts at its first child.
                        currentPath = thisFile.getAbsolutePath();
                        indexes[depth]++;
                        nextFile = thisFile;
                        advanceNeeded = false;
                        found = true;
                        depth++;
                        indexes[depth] = 0;
                        File f3 = new File(currentPath);
                        children = f3.list();
                        break;
                    }

                } else { // It's a file..
                    boolean matched;
                    if (matchFullPath) {
                        matched = matchesPattern(pattern, thisFile.getPath());
                    } else {
                        matched = matchesPattern(pattern, thisFile.getName());
                    }

                    if (matched) {
                        indexes[depth]++;
                        nextFile = thisFile;
                        advanceNeeded = false;
                        found = true;
                        return;
                    } else {
                        indexes[depth]++;
                    }
                }
            }
        }
        // depth reaches -1 only after the root is exhausted; this end state keeps found false and
        // nextFile null on every later call.
        if (depth == -1) {
            nextFile = null;
            found = false;
            advanceNeeded = false;
        }
    }

    /**
     * The pattern is a list of alternatives separated by '|': '?' matches one character, '*' any
     * run, and other characters match exactly, case included. Example: "*.txt|*.md" against "a.md"
     * fails the first alternative and matches the second.
     */
    public boolean matchesPattern(String pattern, String name) {
        int pi = 0;

        while (true) {
            int ni = 0;

            while (true) {
                boolean nameEnded = ni >= name.length();
                boolean patternEnded = pi >= pattern.length() || pattern.charAt(pi) == '|';

                if (nameEnded && patternEnded) {
                    return true;
                }

                // A '*' can still match after the name is used up, so only other pattern
                // characters end this alternative at name end.
                if (patternEnded || nameEnded && pattern.charAt(pi) != '*') {
                    break;
                }

                if (pattern.charAt(pi) == '?') {
                    pi++;
                    ni++;
                    continue;
                }

                if (pattern.charAt(pi) == '*') {
                    pi++;
                    int alternativeEnd = pattern.indexOf('|', pi);
                    String alternativeRest = pattern.substring(pi, alternativeEnd == -1 ? pattern.length() : alternativeEnd);
                    // Tries the rest of the current alternative against each suffix of the name,
                    // shortest first, back to position ni; alternativeRest holds no '|', so the
                    // recursive call tests only that alternative.
                    for (int pi1 = name.length(); pi1 >= ni; pi1--) {
                        if (matchesPattern(alternativeRest, name.substring(pi1))) {
                            return true;
                        }
                    }
                    break;
                }

                if (pattern.charAt(pi) != name.charAt(ni)) {
                    break;
                }
                pi++;
                ni++;
            }

            // Try the next '|'-separated alternative
            int p2 = pattern.indexOf('|', pi);
            // pi never passes the '|' that ends the current alternative, so this search lands on
            // the next alternative.
            if (p2 == -1) {
                return false;
            }
            pi = p2;
            pi++;

        }
    }

    // Stored XOR-scrambled
    private static final String errorMessage = unscramble("");

    private static String unscramble(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 69;
                    break;
                default:
                    key = 95;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }

}
