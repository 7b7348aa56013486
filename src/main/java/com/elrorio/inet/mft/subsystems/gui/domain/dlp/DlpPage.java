/*
 * A domain window tab titled "Data loss prevention"; it is set up by its base class and then given
 * the panel features passed in.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dlp;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

/**
 * The data loss prevention page of a domain's window.
 */
public class DlpPage extends BaseTabPanel {

    public DlpPage(PanelFeature... features) {
        super(null);
        initialize();
        addFeatures(features);
    }

    public String getName() {
        return "Data loss prevention";
    }

    public String getDescription() {
        return "The rules that keep files with matching contents from being transferred";
    }
}
