/*
 * Callbacks a ConnectionSelector fires when the user confirms a connection with credentials or
 * cancels; ConnectionPresenter implements them.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.connect;

import com.elrorio.inet.mft.subsystems.management.ManagerConnection;

import java.util.Set;

public interface ConnectionActions {

    void onConnect(ConnectionSelector selector, Set<ManagerConnection> connections, ManagerConnection selectedConnection, String username, String password);

    void onCancel(ConnectionSelector selector);
}
