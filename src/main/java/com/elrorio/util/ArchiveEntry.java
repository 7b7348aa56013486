/*
 * Immutable record of one archive entry's path, mode bits, owner and group ids and names, and
 * modification time; only the path has an accessor here, and subclasses add file or directory
 * details.
 */
package com.elrorio.util;

public class ArchiveEntry {

    private final String path;
    private final int mode;
    private final int userId;
    private final String userName;
    private final int groupId;
    private final String groupName;
    private final long lastModified;

    public ArchiveEntry(String path, int mode, int userId, String userName, int groupId, String groupName, long lastModified) {
        this.path = path;
        this.mode = mode;
        this.userId = userId;
        this.userName = userName;
        this.groupId = groupId;
        this.groupName = groupName;
        this.lastModified = lastModified;
    }

    public String getPath() {
        return path;
    }
}
