package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

/**
 * The services page of a domain's window: one tab a service's settings.
 */
public class ServicesListener extends BaseTabPanel {

    public ServicesListener(PanelFeature... features) {
        super(null);
        initialize();
        addFeatures(features);
    }

    public String getName() {
        return "Services";
    }

    public String getDescription() {
        return "The services the domain runs and their settings";
    }
}
