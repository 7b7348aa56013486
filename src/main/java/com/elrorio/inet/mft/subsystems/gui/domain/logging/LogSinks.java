package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import com.elrorio.inet.mft.subsystems.gui.domain.authentication.AuthTypePanel;
import com.elrorio.inet.mft.subsystems.gui.domain.logging.db.DbLogStore;
import com.elrorio.inet.mft.subsystems.gui.domain.logging.file.FileLogStore;

/**
 * Chooses where the domain's log service writes the log: to files or to a database.
 */
public class LogSinks extends AuthTypePanel {

    public LogSinks(FileLogStore fileStore, DbLogStore dbStore) {
        super("Log service", fileStore, dbStore);
        listen(e -> itemChanged(), e -> primaryAction(), e -> secondaryAction());
    }
}
