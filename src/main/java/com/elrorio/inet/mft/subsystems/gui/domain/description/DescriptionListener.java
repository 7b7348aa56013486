/*
 * Tab page titled Description that shows the domain's description; the constructor passes null to
 * BaseTabPanel, runs its initialize, then adds the given features in order.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.description;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

/**
 * The description page of a domain's window.
 */
public class DescriptionListener extends BaseTabPanel {

    public DescriptionListener(PanelFeature... features) {
        super(null);
        initialize();
        addFeatures(features);
    }

    public String getName() {
        return "Description";
    }

    public String getDescription() {
        return "The domain's description";
    }
}
