package com.elrorio.inet.file;

import java.io.IOException;

/**
 * A file or directory of a file system, local or remote.
 */
public interface JFile {

    String getName();

    String getPath();

    boolean isDirectory() throws IOException;

    long length() throws IOException;

    long lastModified() throws IOException;

    JFile[] listFiles() throws IOException;
}
