/*
 * A BaseTabPanel named Reverse proxies, with a matching description, that initializes itself and
 * then adds the given panel features in the order they are passed.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

/**
 * The reverse proxies page of a domain's window.
 */
public class ReverseProxyListener extends BaseTabPanel {

    public ReverseProxyListener(PanelFeature... features) {
        super(null);
        // initialize runs before addFeatures, so the features are added to a panel that is already
        // set up.
        initialize();
        addFeatures(features);
    }

    public String getName() {
        return "Reverse proxies";
    }

    public String getDescription() {
        return "The servers that the domain's users reach through reverse proxies";
    }
}
