/*
 * Requests the main window sends to its presenter, one method per user action. Each passes the
 * view that raised it, so the presenter can answer on that view.
 */
package com.elrorio.inet.mft.subsystems.gui;

public interface MainViewListener {

    void onViewClosing(MainView view);

    void onConnectRequested(MainView view);

    void onDisconnectRequested(MainView view);

    void onStatisticsRequested(MainView view);

    void onHelpRequested(MainView view);

    void onNewDomainRequested(MainView view);

    void onImportRequested(MainView view);

    void onExportRequested(MainView view);

    void onSettingsRequested(MainView view);

    void onKeyManagerRequested(MainView view);

    void onServerSettingsRequested(MainView view);

    void onHelpMenuRequested(MainView view);

    void onAboutRequested(MainView view);

    void onMemoryRequested(MainView view);
}
