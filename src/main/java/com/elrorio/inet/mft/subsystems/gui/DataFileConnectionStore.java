package com.elrorio.inet.mft.subsystems.gui;

import com.elrorio.inet.mft.subsystems.management.ManagerConnection;
import com.elrorio.util.Checks;
import com.elrorio.util.io.DataFile;

import java.util.Set;

/**
 * Persists connections in a data file.
 */
public class DataFileConnectionStore implements ConnectionStore{

    private DataFile<Set<ManagerConnection>> dataFile;

    /**
     * @param dataFile which is used for storage of connections
     */
    public DataFileConnectionStore(DataFile<Set<ManagerConnection>> dataFile) {
        Checks.notNull(dataFile);

        this.dataFile = dataFile;
    }

    /**
     * @return connections persisted in the data file
     */
    public Set<ManagerConnection> getConnections() throws ConnectionStoreException {
        try {
            return dataFile.read();
        } catch (Exception e) {
            throw new ConnectionStoreException(e);
        }
    }

    /**
     * Sets the set of connections which will be persisted in the data file
     *
     * @param connections to persist
     */
    public void setConnections(Set<ManagerConnection> connections) throws ConnectionStoreException {
        try {
            dataFile.write(connections);
        } catch (Exception e) {
            throw new ConnectionStoreException(e);
        }
    }

    /**
     * Finds named connection in the connection store
     *
     * @param name of the connection to find
     * @return connection instance
     *
     * @exception ConnectionNotFoundException if connection is not found
     */
    public ManagerConnection findConnection(String name) throws ConnectionStoreException {
        for (ManagerConnection connection : getConnections()) {
            if (connection.getName().equals(name))
                return connection;
        }
        throw new ConnectionNotFoundException();
    }
}
