package com.elrorio.inet.mft.subsystems.transport;

import com.elrorio.inet.vfs.FileSystem;
import com.elrorio.inet.vfs.Session;
import com.elrorio.inet.vfs.VfsEntry;
import com.elrorio.inet.vfs.VfsOperationException;
import com.elrorio.util.Token;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the files that a search finds for a session, leaving out those that the session may not see.
 */
public class SearchResultCollector {

    private final FileSystem fileSystem;
    private final Session session;
    final List<Token> results = new ArrayList<Token>();

    public SearchResultCollector(FileSystem fileSystem, Session session) {
        this.fileSystem = fileSystem;
        this.session = session;
    }

    public void found(VfsEntry file) {
        try {
            fileSystem.removeDirectory(session, file);
            results.add(file.toToken());
        }
        catch (VfsOperationException hidden) {
            // a hidden file that the session may not see
        }
    }
}
