/*
 * Records a command received on a session, together with both transport addresses, the account and
 * the raw message. It publishes itself on the EventBus it was built with, but only when fire() is
 * called.
 */
package com.elrorio.inet.mft.transport.events;

import com.elrorio.inet.vfs.Account;
import com.elrorio.util.EventBus;
import com.elrorio.util.net.TransportAddress;

public class CommandReceivedEvent {

    private final EventBus source;
    private final TransportAddress serverAddress;
    private final TransportAddress clientAddress;
    private final String sessionId;
    private final Account account;
    private final Object message;

    public CommandReceivedEvent(EventBus source, TransportAddress serverAddress, TransportAddress clientAddress,
                                String sessionId, Account account, Object message) {
        this.source = source;
        this.serverAddress = serverAddress;
        this.clientAddress = clientAddress;
        this.sessionId = sessionId;
        this.account = account;
        this.message = message;
    }

    /**
     * Publishes this event on the bus given at construction; building the event alone sends
     * nothing.
     */
    public void fire() {
        source.publish(this);
    }
}
