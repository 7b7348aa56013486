package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

/**
 * The users page of a domain's window: its accounts and its account templates.
 */
public class UsersListener extends BaseTabPanel {

    public UsersListener(PanelFeature... features) {
        super(null);
        initialize();
        addFeatures(features);
    }

    public String getName() {
        return "Users";
    }

    public String getDescription() {
        return "The domain's accounts and account templates";
    }
}
