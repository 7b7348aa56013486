/*
 * Builds the triggers page of a domain's window from the given features, with a fixed name and
 * description.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

/**
 * The triggers page of a domain's window.
 */
public class TriggersListener extends BaseTabPanel {

    /**
     * The features are added in the order given, after `initialize` has run.
     */
    public TriggersListener(PanelFeature... features) {
        super(null);
        initialize();
        addFeatures(features);
    }

    public String getName() {
        return "Triggers";
    }

    public String getDescription() {
        return "The settings the domain's triggers run with";
    }
}
