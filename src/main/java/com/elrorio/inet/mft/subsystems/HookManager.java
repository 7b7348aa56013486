package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.subsystems.searching.SearchService;
import com.elrorio.inet.vfs.Session;
import com.elrorio.inet.vfs.VfsEntry;
import com.elrorio.inet.vfs.VfsException;
import com.elrorio.util.EventBus;

/**
 * The core's transfer hooks, handed to a service's file operations: they look at a file of a folder that data loss
 * prevention guards before a session downloads it, and refuse the download with a VfsException.
 */
public interface HookManager {

    void beforeDownload(EventBus bus, Session session, VfsEntry file, SearchService searcher) throws VfsException;

}
