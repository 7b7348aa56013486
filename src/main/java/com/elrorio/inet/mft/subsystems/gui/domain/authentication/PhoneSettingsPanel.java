/*
 * An AuthTypePanel titled Phone authentication that wires its combo box and both buttons to
 * phone-specific listeners instead of the default ones.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication;

import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanel;

/**
 * Chooses the domain's phone authentication service.
 */
public class PhoneSettingsPanel extends AuthTypePanel {

    public PhoneSettingsPanel(ServicePanel... panels) {
        super("Phone authentication", panels);
        listen(new PhoneItemListener(this), new PhonePrimaryActionListener(this), new PhoneSecondaryActionListener(this));
    }
}
