/*
 * Provides the "Time access" page of a domain's window as a tab panel built from the features it
 * is given.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.timeaccess;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

/**
 * The time access page of a domain's window.
 */
public class TimeAccessListener extends BaseTabPanel {

    public TimeAccessListener(PanelFeature... features) {
        super(null);
        initialize();
        addFeatures(features);
    }

    public String getName() {
        return "Time access";
    }

    public String getDescription() {
        return "The hours when accounts of the domain may connect";
    }
}
