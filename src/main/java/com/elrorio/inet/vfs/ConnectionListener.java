/*
 * Callbacks for a connection's lifecycle, from connect and authenticate to idle, error, disconnect
 * and close; only onConnected, onAuthenticate and onClosed may throw ListenerException.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.net.TransportAddress;
import com.elrorio.util.net.connection.Connection;

public interface ConnectionListener {

    void onConnected(Connection connection) throws ListenerException;

    void onDisconnected(Connection connection);

    void onAuthenticate(Connection connection, String username, String password, boolean authenticated) throws ListenerException;

    void onIdle(Connection connection);

    void onError(Connection connection, TransportAddress serverAddress, TransportAddress clientAddress, Throwable e);

    void onClosed(Connection connection) throws ListenerException;

}
