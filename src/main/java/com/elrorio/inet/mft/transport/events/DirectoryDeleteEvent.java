/*
 * Records an attempt to delete a directory on a session, with the account, both transport
 * addresses and whether it succeeded. It publishes itself on the given EventBus through fire().
 * The success flag is fixed at construction, so the event is built once the outcome is known.
 */
package com.elrorio.inet.mft.transport.events;

import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.VfsEntry;
import com.elrorio.util.EventBus;
import com.elrorio.util.net.TransportAddress;

public class DirectoryDeleteEvent {

    private final EventBus source;
    private final TransportAddress serverAddress;
    private final TransportAddress clientAddress;
    private final String sessionId;
    private final Account account;
    private final VfsEntry directory;
    private final boolean success;

    public DirectoryDeleteEvent(EventBus source, TransportAddress serverAddress, TransportAddress clientAddress,
                                String sessionId, Account account, VfsEntry directory, boolean success) {
        this.source = source;
        this.serverAddress = serverAddress;
        this.clientAddress = clientAddress;
        this.sessionId = sessionId;
        this.account = account;
        this.directory = directory;
        this.success = success;
    }

    /**
     * Publishes this event on the bus given at construction; nothing is sent before this call.
     */
    public void fire() {
        source.publish(this);
    }
}
