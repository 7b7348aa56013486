/*
 * Static helpers for slash-separated paths, where the empty string also counts as root. resolve
 * does the core work: it turns backslashes into slashes, starts from the base's segments unless
 * the right side begins with a slash, and applies segments one at a time. getParent and
 * getFileName build on its absolute result, and invalid input yields null rather than an
 * exception.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.ByteDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public final class PathUtils {

    private static final String CURRENT_DIR = ".";
    private static final String PARENT_DIR =
            "..".intern();
    private static final String SEPARATOR = "/";
    private static final char SEPARATOR_CHAR = '/';
    private static final char BACKSLASH_CHAR = '\\';
    private static final String BACKSLASH = "\\";
    private static final String EMPTY = "";


    public static String getEmptyPath() {
        return EMPTY;
    }

    public static boolean isRoot(String path) {
        return EMPTY.equals(path) || SEPARATOR.equals(path);
    }

    public static String getCurrentDir() {
        return CURRENT_DIR;
    }

    public static String getParentDir() {
        return PARENT_DIR;
    }

    public static String getSeparator() {
        return SEPARATOR;
    }

    public static char getSeparatorChar() {
        return SEPARATOR_CHAR;
    }

    /**
     * Resolves to absolute form and drops the last segment, so "/a/b/../c" becomes "/a".
     */
    public static String getParent(String path) {
        if (path.equals(EMPTY)) {
            return EMPTY;
        } else {
            List<String> components = new ArrayList<String>(Arrays.asList(split(resolve(getEmptyPath(), path))));
            // result is an absolute path, this removes its last component
            if (components.size() > 0) {
                components.remove(components.size() - 1);
            }
            return joinSegments(components);
        }
    }

    /**
     * Takes the last segment after resolving, so "/a/./b/.." yields "a"; the empty path and "/"
     * short-circuit to the empty string.
     */
    public static String getFileName(String path) {
        if (path.equals(EMPTY) || path.equals(getSeparator())) {
            return EMPTY;
        } else {
            String[] segments = split(resolve(EMPTY, path));
            return segments.length == 0 ? EMPTY : segments[segments.length - 1];
        }
    }

    /**
     * Rejects names containing a forward or back slash; "." and ".." pass here and are handled in
     * applySegments.
     */
    public static boolean isValidName(String name) {
        return ByteDecoder.isNotEmpty(name) && !name.contains(getSeparator()) && !name.contains(BACKSLASH);
    }

    /**
     * Adds a slash only when left lacks a trailing one, so "/a" and "/a/" both join with "b" to
     * "/a/b".
     */
    public static String join(String left, String right) {
        return left.endsWith(getSeparator()) ? left + right : left + getSeparator() + right;
    }

    /**
     * Left is first normalized by resolving it against the empty path and is returned unchanged
     * when right is empty. For left "/a/b" and right "../c", the segments a and b are taken, ".."
     * drops b, c is appended, and the result is "/a/c"; a right side starting with a slash ignores
     * left. The result is null when any segment of right is not a valid name.
     */
    public static String resolve(String left, String right) {

        if (left.equals(EMPTY) && right.equals(EMPTY)) {
            return EMPTY;
        }

        String base = resolve(EMPTY, left);
        if (right.length() == 0) {
            return base;
        }

        String normal = right.replace(BACKSLASH_CHAR, getSeparatorChar());


        List<String> components = applySegments(isAbsolute(normal)
                                                    ? new LinkedList<String>()
                                                    : new LinkedList<String>(Arrays.asList(split(base))),
                                                normal);
        return components != null ? joinSegments(components) : null;
    }


    private static boolean isAbsolute(String path) {
        return path.startsWith(getSeparator());
    }

    private static String[] split(String path) {
        return ByteDecoder.split(path, getSeparator(), false);
    }

    /**
     * Mutates and returns the list it is given; ".." at the top is ignored rather than failing, so
     * "/.." resolves to the empty path.
     */
    private static List<String> applySegments(List<String> segments, String next) {
        String[] pathSegments = split(next);

        for (int i = 0; i < pathSegments.length; ++i) {
            String segment = pathSegments[i];

            if (!isValidName(segment)) {
                return null;
            } else if (getParentDir().equals(segment)) {
                if (segments.size() > 0) {
                    segments.remove(segments.size() - 1);
                }
            } else if (!getCurrentDir().equals(segment)) {
                segments.add(segment);
            }
        }

        return segments;
    }

    /**
     * An empty list gives the empty string, not "/".
     */
    private static String joinSegments(List<String> list) {
        StringBuilder result = new StringBuilder(EMPTY);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            result.append(PathUtils.getSeparator()).append(list.get(i));
        }
        return result.toString();
    }


    private PathUtils() {
    }

}
