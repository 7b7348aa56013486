/*
 * Message handled by passing it a handler of type H and a message connection.
 */
package com.elrorio.inet;

import com.elrorio.util.net.connection.SyncMessageConnection;

public abstract class Request<H> extends Message2 {

    public abstract void handle(H handler, SyncMessageConnection<Message2> connection);
}
