/*
 * Blocking connection that exchanges whole messages of type M instead of bytes.
 */
package com.elrorio.util.net.connection;

public interface SyncMessageConnection<M> extends Connection {

    void write(M message) throws WriteException;

    M read() throws ReadException;
}
