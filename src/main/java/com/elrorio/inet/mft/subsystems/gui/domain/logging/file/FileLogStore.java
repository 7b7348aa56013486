package com.elrorio.inet.mft.subsystems.gui.domain.logging.file;

import com.elrorio.inet.mft.subsystems.gui.domain.datastore.file.FileStore;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

/**
 * The settings of the File log service: the log written to files on the server.
 */
public class FileLogStore extends FileStore {

    public FileLogStore(ClipboardContextMenu menu) {
        super(menu);
    }

    public String getDescription() {
        return "The log written to files on the server";
    }
}
