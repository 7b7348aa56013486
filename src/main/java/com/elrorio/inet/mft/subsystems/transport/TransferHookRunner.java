package com.elrorio.inet.mft.subsystems.transport;

import com.elrorio.inet.mft.subsystems.HookManager;
import com.elrorio.inet.mft.subsystems.searching.SearchService;
import com.elrorio.inet.vfs.Session;
import com.elrorio.inet.vfs.VfsEntry;
import com.elrorio.inet.vfs.VfsException;
import com.elrorio.util.EventBus;

/**
 * Runs the core's hooks on a file that a session is about to download from a folder that data loss prevention guards.
 */
public class TransferHookRunner {

    private final EventBus bus;
    private final Session session;
    private final VfsEntry file;
    private final HookManager hooks;
    private final SearchService searcher;

    public TransferHookRunner(EventBus bus, Session session, VfsEntry file, HookManager hooks, SearchService searcher) {
        this.bus = bus;
        this.session = session;
        this.file = file;
        this.hooks = hooks;
        this.searcher = searcher;
    }

    public void execute() throws VfsException {
        hooks.beforeDownload(bus, session, file, searcher);
    }
}
