/*
 * Contract for one path syntax: the empty, current, parent and separator tokens, checks for names
 * and paths, and resolve, normalize, file-name, parent and containment operations, which signal
 * bad input with InvalidPathException.
 */
package com.elrorio.inet.vfs;

public interface PathResolver {

    String getEmptyPath();

    boolean isRoot(String path);

    String getCurrentDir();

    boolean isCurrentDir(String path);

    String getParentDir();

    boolean isParentDir(String path);

    String getSeparator();

    boolean isValidName(String name);

    boolean isValidPath(String path);

    String resolve(String left, String right) throws InvalidPathException;

    String normalize(String path) throws InvalidPathException;

    String getFileName(String path) throws InvalidPathException;

    String getParent(String path) throws InvalidPathException;

    boolean isWithin(String base, String path) throws InvalidPathException;

}
