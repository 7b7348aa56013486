/*
 * Holds the empty panel offered as the no-service choice, with the title and description shown for
 * it. Apply and reload are forwarded to the presenter given to setListener; either call throws
 * NullPointerException before that is set.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.none;

import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanel;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The choice of no service: nothing to set.
 */
public class NoneAuthenticationStore implements ServicePanel {

    private final JPanel panel = new JPanel();
    private NoneAuthenticationPresenter listener;

    public String getTitle() {
        return "None";
    }

    public String getDescription() {
        return "No service";
    }

    public JComponent getComponent() {
        return panel;
    }

    void setListener(NoneAuthenticationPresenter listener) {
        this.listener = listener;
    }

    public void notifyApply() {
        listener.onApply();
    }

    public void notifyReload() {
        listener.onReload();
    }
}
