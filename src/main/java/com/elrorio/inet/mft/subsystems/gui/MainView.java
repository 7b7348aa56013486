/*
 * The main window's contract as a presenter sees it. One call installs a listener that must handle
 * both server requests and domain actions. The other calls show or clear connection, server and
 * statistics data, and add, update, remove or clear domains.
 */
package com.elrorio.inet.mft.subsystems.gui;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.ServerParameters;
import com.elrorio.inet.mft.ServerStatistics;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainActionListener;
import com.elrorio.inet.mft.subsystems.management.ManagerConnection;

public interface MainView {

    <L extends MainViewListener & DomainActionListener> void setListener(L listener);

    void showConnection(ManagerConnection connection);

    void clearConnection();

    void showServerInfo(ServerParameters serverInfo);

    void showStatistics(ServerStatistics statistics);

    void showMemoryUsage(long used, long total);

    void addDomain(DomainStatistics statistics);

    void updateDomain(DomainStatistics statistics);

    void removeDomain(String domain);

    void clearDomains();
}
