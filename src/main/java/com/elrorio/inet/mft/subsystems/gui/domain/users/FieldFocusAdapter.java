/*
 * Relays focus-gained events from the fields it is attached to into
 * UserAccountsPanel.fieldFocusGained; FocusAdapter leaves focus-lost handling empty.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FieldFocusAdapter extends FocusAdapter {

    final UserAccountsPanel outer;

    FieldFocusAdapter(UserAccountsPanel userAccountsPanel) {
        this.outer = userAccountsPanel;
    }

    @Override
    public void focusGained(FocusEvent e) {
        this.outer.fieldFocusGained(e);
    }
}
