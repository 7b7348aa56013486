/*
 * Gives the ordered-list picker of ConnectionPanel cipher-suite names. Each pair of setters maps
 * to the same available list or chosen list, so excluded and selected ciphers share one chosen
 * list.
 */
package com.elrorio.inet.mft.subsystems.gui;

import java.awt.Component;

/**
 * The SSL cipher suites a service leaves out, or uses, in order.
 */
public class CipherSuitesDialog extends ConnectionPanel {

    public CipherSuitesDialog(Component parent) {
        super(parent, "Cipher Suites");
    }

    public void setCiphers(String[] ciphers) {
        setAvailable(ciphers);
    }

    public void setAvailableCipherSuites(String[] ciphers) {
        setAvailable(ciphers);
    }

    public void setExcludedCiphers(String[] ciphers) {
        setChosen(ciphers);
    }

    public void setSelectedCipherSuites(String[] ciphers) {
        setChosen(ciphers);
    }

    public String[] getExcludedCiphers() {
        return getChosen();
    }

    public String[] getSelectedCipherSuites() {
        return getChosen();
    }

    /**
     * Shows the modal dialog. Cancel and closing the window report onStop to this listener.
     */
    public void open(ControllerListener listener) {
        show(listener);
    }
}
