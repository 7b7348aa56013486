/*
 * Implements PathResolver for slash-separated paths, converting backslashes to slashes before any
 * other step. In resolve, a relative right side is appended to the normalized left, splitSegments
 * validates the result and folds "." and "..", and joinSegments rebuilds it with a slash before
 * each segment. Unlike PathUtils, an invalid segment raises InvalidPathException, and two root
 * inputs give "/".
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.ByteDecoder;
import com.elrorio.util.CollectionUtils2;

import java.util.List;

public class UnixPathResolver implements PathResolver {

    private static final String EMPTY = "".intern();
    private static final String CURRENT_DIR = ".";
    private static final String PARENT_DIR =
            "..".intern();
    private static final String SEPARATOR = "/";
    private static final String BACKSLASH = "\\";


    @Override
    public String getEmptyPath() {
        return EMPTY;
    }

    @Override
    public boolean isRoot(String path) {
        return EMPTY.equals(path) || SEPARATOR.equals(path);
    }

    @Override
    public String getCurrentDir() {
        return CURRENT_DIR;
    }

    @Override
    public boolean isCurrentDir(String path) {
        return CURRENT_DIR.equals(path);
    }

    @Override
    public String getParentDir() {
        return PARENT_DIR;
    }

    @Override
    public boolean isParentDir(String path) {
        return PARENT_DIR.equals(path);
    }

    @Override
    public String getSeparator() {
        return SEPARATOR;
    }

    @Override
    public boolean isValidName(String name) {
        // Backslashes count as separators here, so a\b is not a valid name.
        return ByteDecoder.isNotEmpty(name) && !toUnixSeparators(name).contains(SEPARATOR);
    }

    @Override
    public boolean isValidPath(String path) {
        try {
            normalize(path);
            return true;
        } catch (InvalidPathException e) {
            return false;
        }
    }

    @Override
    public String resolve(String left, String right) throws InvalidPathException {
        left = toUnixSeparators(left);
        right = toUnixSeparators(right);

        // The recursion ends because normalize passes an empty left: a root path then returns "/",
        // and any other path is rooted under "/". resolve("/a", "b/../c") joins to "/a/b/../c",
        // which folds to a and c and gives "/a/c".
        return isRoot(left) && isRoot(right) ? SEPARATOR :
               joinSegments(splitSegments(isAbsolute(right) ? right : joinPaths(normalize(left), right)));
    }

    @Override
    public String normalize(String path) throws InvalidPathException {
        return resolve(getEmptyPath(), path);
    }

    /**
     * Splits without resolving against any base, so "a/b/.." gives "a", and a path that climbs
     * past all of its segments gives the empty path.
     */
    @Override
    public String getFileName(String path) throws InvalidPathException {
        List<String> segments = splitSegments(toUnixSeparators(path));
        return segments.size() == 0 ? getEmptyPath() : segments.get(segments.size() - 1);
    }

    @Override
    public String getParent(String path) throws InvalidPathException {
        // Appends ".." and resolves, so "/a/b" gives "/a", while "/a" gives the empty path rather
        // than "/" because no segments remain.
        return resolve(path, PARENT_DIR);
    }

    @Override
    public boolean isWithin(String base, String path) throws InvalidPathException {
        // A slash is appended to the normalized base before the prefix test, so "/a/b" lies within
        // "/a" but "/ab" and "/a" itself do not.
        return normalize(path).startsWith(joinPaths(normalize(base), ""));
    }


    private boolean isAbsolute(String path) {
        return path.startsWith(SEPARATOR);
    }

    private String toUnixSeparators(String path) {
        return path.replace(BACKSLASH, SEPARATOR);
    }

    /**
     * ".." removes the last kept segment or is ignored at the top; a segment failing isValidName
     * aborts the split, and the whole path becomes the exception message.
     */
    private List<String> splitSegments(String path) throws InvalidPathException {
        String[] segments = ByteDecoder.split(path, SEPARATOR, false);
        List<String> result = CollectionUtils2.newLinkedList();
        for (String each : segments) {
            if (!isValidName(each)) {
                throw new InvalidPathException(path);
            } else if (isParentDir(each)) {
                if (result.size() > 0) {
                    result.remove(result.size() - 1);
                }
                continue;
            } else if (isCurrentDir(each)) {
                continue;
            }
            result.add(each);
        }
        return result;
    }

    private String joinPaths(String left, String right) {
        return left.endsWith(SEPARATOR) ? left + right : left + SEPARATOR + right;
    }

    private String joinSegments(List<String> segments) {
        StringBuilder result = new StringBuilder(getEmptyPath());
        for (String each : segments) {
            result.append(getSeparator());
            result.append(each);
        }
        return result.toString();
    }

}
