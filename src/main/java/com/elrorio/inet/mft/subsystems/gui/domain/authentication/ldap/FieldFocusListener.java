/*
 * Sends every focus-gained event from the components it is registered on to the LDAP view's
 * fieldFocusGained handler. Focus-lost events fall through to the no-op defaults of FocusAdapter.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldap;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FieldFocusListener extends FocusAdapter {

    final LdapAuthenticationView view;

    FieldFocusListener(LdapAuthenticationView view) {
        this.view = view;
    }

    @Override
    public void focusGained(FocusEvent event) {
        view.fieldFocusGained(event);
    }
}
