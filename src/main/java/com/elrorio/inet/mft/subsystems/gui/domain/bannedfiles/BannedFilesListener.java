/*
 * Defines the banned files page of a domain's window, with its name and description. The
 * constructor passes null to BaseTabPanel, then calls initialize, and only after that adds the
 * given features in order.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.bannedfiles;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

/**
 * The banned files page of a domain's window.
 */
public class BannedFilesListener extends BaseTabPanel {

    public BannedFilesListener(PanelFeature... features) {
        super(null);
        initialize();
        addFeatures(features);
    }

    public String getName() {
        return "Banned files";
    }

    public String getDescription() {
        return "The file names that accounts of the domain may not upload";
    }
}
