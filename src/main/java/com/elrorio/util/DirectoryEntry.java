/*
 * Archive entry with exactly the data of ArchiveEntry; only its type marks it as a directory.
 */
package com.elrorio.util;

public class DirectoryEntry extends ArchiveEntry {

    public DirectoryEntry(String path, int mode, int userId, String userName, int groupId, String groupName, long lastModified) {
        super(path, mode, userId, userName, groupId, groupName, lastModified);
    }
}
