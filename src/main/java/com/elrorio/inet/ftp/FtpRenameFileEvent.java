/*
 * Event object carrying the source, the old and new name of a file and a path, all fixed at
 * construction and exposed by getters. The strings are stored as given.
 */
package com.elrorio.inet.ftp;

import java.util.EventObject;

public class FtpRenameFileEvent extends EventObject {

    private final String oldName;
    private final String newName;
    private final String path;

    public FtpRenameFileEvent(Object source, String oldName, String newName, String path) {
        super(source);
        this.oldName = oldName;
        this.newName = newName;
        this.path = path;
    }

    public String getOldName() {
        return oldName;
    }

    public String getNewName() {
        return newName;
    }

    public String getPath() {
        return path;
    }
}
