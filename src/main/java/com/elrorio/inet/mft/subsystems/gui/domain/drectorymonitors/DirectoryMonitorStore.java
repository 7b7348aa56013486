/*
 * Tab titled Monitors that owns a single DirectoryMonitorListView and returns it both as the tab
 * component and, through getView, to the list presenter.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.drectorymonitors;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import javax.swing.JComponent;

/**
 * The monitor list tab of a domain's directory monitors page.
 */
public class DirectoryMonitorStore implements PanelFeature {
    private final DirectoryMonitorListView view = new DirectoryMonitorListView();

    public DirectoryMonitorListView getView() {
        return view;
    }

    public String getTitle() {
        return "Monitors";
    }

    public JComponent getComponent() {
        return view;
    }
}
