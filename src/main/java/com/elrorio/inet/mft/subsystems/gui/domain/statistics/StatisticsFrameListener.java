/*
 * Provides the "Statistics" page of a domain's window as a tab panel built from the features it is
 * given.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.statistics;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

/**
 * The statistics page of a domain's window.
 */
public class StatisticsFrameListener extends BaseTabPanel {

    /**
     * initialize runs before the features are added to the panel.
     */
    public StatisticsFrameListener(PanelFeature... features) {
        super(null);
        initialize();
        addFeatures(features);
    }

    public String getName() {
        return "Statistics";
    }

    public String getDescription() {
        return "The domain's state and what the server reports for it";
    }
}
