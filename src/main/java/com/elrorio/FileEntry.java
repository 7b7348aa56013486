package com.elrorio;

/**
 * An entry of a file set to transfer.
 */
public interface FileEntry {

    String getName();

    String getPath();

    boolean isDirectory();

    boolean matchesPattern(String pattern);

    boolean matchesAt(Object pattern, int transferType);
}
