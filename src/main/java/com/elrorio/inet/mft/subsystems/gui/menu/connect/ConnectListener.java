package com.elrorio.inet.mft.subsystems.gui.menu.connect;

import com.elrorio.inet.mft.ServerStatistics;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.management.ManagerConnection;

/**
 * Receives the outcome of the connection process.
 */
public interface ConnectListener {

    /**
     * Fired when a connection has been established.
     *
     * @param connect connection presenter
     * @param connection connection
     * @param context account context
     * @param statistics server statistics
     */
    void onConnected(ConnectionPresenter connect, ManagerConnection connection, AccountContext context, ServerStatistics statistics);

    /**
     * Fired when the connection process is cancelled.
     *
     * @param connect connection presenter
     */
    void onCancelled(ConnectionPresenter connect);
}
