/*
 * A tab panel named "Logging" built from the given panel features, which are added after the base
 * panel's initialize runs; getDescription gives its one-line summary.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

/**
 * The logging page of a domain's window.
 */
public class LoggingDomainListener extends BaseTabPanel {

    public LoggingDomainListener(PanelFeature... features) {
        super(null);
        initialize();
        addFeatures(features);
    }

    public String getName() {
        return "Logging";
    }

    public String getDescription() {
        return "Where the domain's log goes, and the searches in it";
    }
}
