/*
 * Tab titled Drop zones that owns one DropZonesView, returned both as the tab component and
 * through getView to DropZonesDomain.create.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import javax.swing.JComponent;

/**
 * The drop zones tab of a domain's window.
 */
public class DropZoneStore implements PanelFeature {
    private final DropZonesView view = new DropZonesView();

    public DropZonesView getView() {
        return view;
    }

    public String getTitle() {
        return "Drop zones";
    }

    public JComponent getComponent() {
        return view;
    }
}
