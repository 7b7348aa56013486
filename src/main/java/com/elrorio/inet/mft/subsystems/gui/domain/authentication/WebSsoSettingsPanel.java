/*
 * An AuthTypePanel titled Web single sign-on that wires its combo box and both buttons to web
 * sign-on listeners instead of the default ones.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication;

import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanel;

/**
 * Chooses the domain's web single sign-on service.
 */
public class WebSsoSettingsPanel extends AuthTypePanel {

    public WebSsoSettingsPanel(ServicePanel... panels) {
        super("Web single sign-on", panels);
        listen(new WebSsoItemListener(this), new WebSsoPrimaryActionListener(this), new WebSsoSecondaryActionListener(this));
    }
}
