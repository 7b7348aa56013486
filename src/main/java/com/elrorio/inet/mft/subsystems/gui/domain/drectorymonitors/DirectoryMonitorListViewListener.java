/*
 * Callbacks from DirectoryMonitorListView's Refresh, Delete and Add buttons, each passed the view.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.drectorymonitors;

public interface DirectoryMonitorListViewListener {

    void onRefresh(DirectoryMonitorListView view);

    void onDelete(DirectoryMonitorListView view);

    void onAdd(DirectoryMonitorListView view);
}
