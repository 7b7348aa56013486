/*
 * Archive entry for a file that adds its size and a stream; the stream is stored as given, and
 * this class neither reads nor closes it.
 */
package com.elrorio.util;

import java.io.InputStream;

public class FileEntry extends ArchiveEntry {

    public static int flowFlag;

    private final long size;
    private final InputStream stream;

    public FileEntry(String path, int mode, int userId, String userName, int groupId, String groupName, long lastModified,
                     long size, InputStream stream) {
        super(path, mode, userId, userName, groupId, groupName, lastModified);
        this.size = size;
        this.stream = stream;
    }
}
