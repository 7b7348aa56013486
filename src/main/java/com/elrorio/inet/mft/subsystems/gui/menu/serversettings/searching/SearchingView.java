/*
 * Callback for refresh requests; SearchingPresenter implements it by starting a file indexing
 * task.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.searching;

public interface SearchingView {
    void refresh();
}
