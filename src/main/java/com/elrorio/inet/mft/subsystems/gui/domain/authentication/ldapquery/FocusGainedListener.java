/*
 * Adapts AWT focus events to the LDAP query form: focus-gained events go to the form's
 * onFocusGained, and other focus events keep FocusAdapter's empty defaults.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldapquery;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusGainedListener extends FocusAdapter {

    final LdapQueryForm form;

    FocusGainedListener(LdapQueryForm form) {
        this.form = form;
    }

    @Override
    public void focusGained(FocusEvent event) {
        form.onFocusGained(event);
    }
}
