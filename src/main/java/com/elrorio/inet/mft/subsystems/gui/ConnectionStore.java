package com.elrorio.inet.mft.subsystems.gui;

import com.elrorio.inet.mft.subsystems.management.ManagerConnection;

import java.util.Set;

/**
 * Represents storage which can persist a set of connections.
 *
 */
public interface ConnectionStore {

    /**
     * @return set of connections
     * @throws ConnectionStoreException
     */
    Set<ManagerConnection> getConnections() throws ConnectionStoreException;

    /**
     * Set & persist the connections
     *
     * @param connections to set & persist
     * @throws ConnectionStoreException
     */
    void setConnections(Set<ManagerConnection> connections) throws ConnectionStoreException;

    /**
     * Finds the connection in connection store.
     *
     * @param name of the connection
     * @return connection instance
     *
     * @exception ConnectionNotFoundException If connection with the specified name is not found.
     */
    ManagerConnection findConnection(String name) throws ConnectionStoreException;
}
