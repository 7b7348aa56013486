/*
 * Records the start of a download on a session, with the account, both transport addresses, the
 * file entry and whether the start succeeded. It publishes itself on the given EventBus only when
 * fire() is called, and every field is fixed at construction.
 */
package com.elrorio.inet.mft.transport.events;

import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.VfsEntry;
import com.elrorio.util.EventBus;
import com.elrorio.util.net.TransportAddress;

public class FileDownloadStartedEvent {

    private final EventBus source;
    private final TransportAddress serverAddress;
    private final TransportAddress clientAddress;
    private final String sessionId;
    private final Account account;
    private final VfsEntry file;
    private final boolean success;

    public FileDownloadStartedEvent(EventBus source, TransportAddress serverAddress, TransportAddress clientAddress,
                                    String sessionId, Account account, VfsEntry file, boolean success) {
        this.source = source;
        this.serverAddress = serverAddress;
        this.clientAddress = clientAddress;
        this.sessionId = sessionId;
        this.account = account;
        this.file = file;
        this.success = success;
    }

    /**
     * Publishes this event on the bus it was built with.
     */
    public void fire() {
        source.publish(this);
    }
}
