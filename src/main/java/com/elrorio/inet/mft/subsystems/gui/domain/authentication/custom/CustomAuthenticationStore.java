/*
 * A ServicePanel titled Custom that shows only an informational label and forwards Apply and
 * Reload to a CustomAuthenticationPresenter.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.custom;

import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanel;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The settings of Custom: accounts authenticated by a custom module.
 */
public class CustomAuthenticationStore implements ServicePanel {

    /**
     * The component handed to the chooser's card layout.
     */
    private final JPanel panel = new JPanel(new BorderLayout(4, 4));
    private CustomAuthenticationPresenter listener;

    public CustomAuthenticationStore(ClipboardContextMenu menu) {
        panel.add(new JLabel("Custom has no settings in this server."), BorderLayout.NORTH);
    }

    public String getTitle() {
        return "Custom";
    }

    public String getDescription() {
        return "Accounts authenticated by a custom module";
    }

    public JComponent getComponent() {
        return panel;
    }

    /**
     * Must be called before notifyApply or notifyReload, which call the listener without a null
     * check.
     */
    void setListener(CustomAuthenticationPresenter listener) {
        this.listener = listener;
    }

    /**
     * Reached from the chooser's Apply button while this panel is the selected one.
     */
    public void notifyApply() {
        listener.onApply();
    }

    public void notifyReload() {
        listener.onReload();
    }
}
