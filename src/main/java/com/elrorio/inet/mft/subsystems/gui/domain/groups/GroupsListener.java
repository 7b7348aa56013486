/*
 * A tab page named "Groups" that adds the given panel features to its BaseTabPanel base. It passes
 * null to the superclass and calls initialize before adding the features.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.groups;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

/**
 * The groups page of a domain's window.
 */
public class GroupsListener extends BaseTabPanel {

    public GroupsListener(PanelFeature... features) {
        super(null);
        initialize();
        addFeatures(features);
    }

    public String getName() {
        return "Groups";
    }

    public String getDescription() {
        return "The groups of accounts of the domain";
    }
}
