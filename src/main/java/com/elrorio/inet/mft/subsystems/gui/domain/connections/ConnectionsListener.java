/*
 * Callbacks, each handed the ConnectionStore, for a change and for a refresh.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.connections;

public interface ConnectionsListener {

    void onConnectionsChanged(ConnectionStore store);

    void onConnectionsRefreshed(ConnectionStore store);
}
