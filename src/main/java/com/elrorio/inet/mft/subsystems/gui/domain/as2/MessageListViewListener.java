/*
 * A tab page named AS2 that passes null to its superclass constructor, runs initialize, and only
 * then adds the given features.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.as2;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

/**
 * The AS2 page of a domain's window.
 */
public class MessageListViewListener extends BaseTabPanel {

    public MessageListViewListener(PanelFeature... features) {
        super(null);
        initialize();
        addFeatures(features);
    }

    public String getName() {
        return "AS2";
    }

    public String getDescription() {
        return "The domain's AS2 messages";
    }
}
