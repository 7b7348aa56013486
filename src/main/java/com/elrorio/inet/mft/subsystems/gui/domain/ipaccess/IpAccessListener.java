/*
 * A tab page named "IP access" that adds the given panel features to its BaseTabPanel base. It
 * passes null to the superclass and calls initialize before adding the features.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.ipaccess;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

/**
 * The ip access page of a domain's window.
 */
public class IpAccessListener extends BaseTabPanel {

    public IpAccessListener(PanelFeature... features) {
        super(null);
        initialize();
        addFeatures(features);
    }

    public String getName() {
        return "IP access";
    }

    public String getDescription() {
        return "The addresses allowed or denied to connect to the domain";
    }
}
