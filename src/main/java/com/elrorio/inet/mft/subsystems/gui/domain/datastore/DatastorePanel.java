/*
 * Builds the Datastore page from the given service panels through AuthTypePanel. It forwards item,
 * action and reset events to the inherited itemChanged, primaryAction and secondaryAction.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.datastore;

import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanel;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.AuthTypePanel;
import com.elrorio.util.LocalizedStrings;

/**
 * Chooses the domain's account datastore.
 */
public class DatastorePanel extends AuthTypePanel {

    private static final LocalizedStrings messages = new LocalizedStrings("com.elrorio.inet.mft.subsystems.gui.resources.Strings");

    public DatastorePanel(ServicePanel... panels) {
        super("Datastore", panels);
        // Registers three listener objects, each bound to this panel.
        listen(new DatastoreItemListener(this), new DatastoreActionListener(this), new DatastoreResetListener(this));
    }

    public static String getMessage(String key) {
        return messages.getString2(key);
    }

    void onItemStateChanged() {
        itemChanged();
    }

    void performAction() {
        primaryAction();
    }

    void performReset() {
        secondaryAction();
    }
}
