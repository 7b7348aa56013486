/*
 * Forwards focus-gained events from attached fields to UserTemplateDialog.fieldFocusGained;
 * FocusAdapter leaves focus-lost handling empty.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class UserFocusAdapter extends FocusAdapter {

    final UserTemplateDialog outer;

    UserFocusAdapter(UserTemplateDialog dialog) {
        this.outer = dialog;
    }

    @Override
    public void focusGained(FocusEvent e) {
        this.outer.fieldFocusGained(e);
    }
}
