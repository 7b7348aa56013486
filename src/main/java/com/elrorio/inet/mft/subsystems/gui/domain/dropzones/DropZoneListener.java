/*
 * Tab page titled Drop zones; the constructor passes null to BaseTabPanel, calls its initialize
 * and then adds the given features in the order given.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

/**
 * The drop zones page of a domain's window.
 */
public class DropZoneListener extends BaseTabPanel {

    public DropZoneListener(PanelFeature... features) {
        super(null);
        initialize();
        addFeatures(features);
    }

    public String getName() {
        return "Drop zones";
    }

    public String getDescription() {
        return "The drop zones where users send files to accounts";
    }
}
