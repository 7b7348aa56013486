/*
 * A BaseTabPanel named Reports that initializes itself and then adds the given panel features in
 * the order they are passed.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

/**
 * The reports page of a domain's window.
 */
public class ReportsFrameListener extends BaseTabPanel {

    public ReportsFrameListener(PanelFeature... features) {
        super(null);
        // initialize runs before addFeatures, so the features are added to a panel that is already
        // set up.
        initialize();
        addFeatures(features);
    }

    public String getName() {
        return "Reports";
    }

    public String getDescription() {
        return "The reports drawn from the domain's logs";
    }
}
