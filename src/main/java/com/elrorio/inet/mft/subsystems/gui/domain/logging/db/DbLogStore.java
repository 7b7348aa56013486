package com.elrorio.inet.mft.subsystems.gui.domain.logging.db;

import com.elrorio.inet.mft.subsystems.gui.domain.datastore.db.DbStore;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

/**
 * The settings of the Database log service: the log written to a database.
 */
public class DbLogStore extends DbStore {

    public DbLogStore(ClipboardContextMenu menu) {
        super(menu);
    }

    public String getDescription() {
        return "The log written to a database";
    }
}
