/*
 * Shows a fixed note in place of a form, because SAML has no settings in this server, along with
 * the title and description shown for it. notifyApply and notifyReload forward to the presenter
 * given to setListener, and throw NullPointerException until it is set.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.saml;

import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanel;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The settings of SAML: web sign-in through a SAML identity provider.
 */
public class SamlAuthenticationStore implements ServicePanel {

    private final JPanel panel = new JPanel(new BorderLayout(4, 4));
    private SamlAuthenticationPresenter listener;

    /**
     * The clipboard menu is accepted but not installed, because the panel has no text field.
     */
    public SamlAuthenticationStore(ClipboardContextMenu menu) {
        panel.add(new JLabel("SAML has no settings in this server."), BorderLayout.NORTH);
    }

    public String getTitle() {
        return "SAML";
    }

    public String getDescription() {
        return "Web sign-in through a SAML identity provider";
    }

    public JComponent getComponent() {
        return panel;
    }

    void setListener(SamlAuthenticationPresenter listener) {
        this.listener = listener;
    }

    public void notifyApply() {
        listener.onApply();
    }

    public void notifyReload() {
        listener.onReload();
    }
}
