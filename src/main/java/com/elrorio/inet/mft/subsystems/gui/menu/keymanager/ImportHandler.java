/*
 * Handles a certificate and reports through a FinishListener; create returns the CertificateView
 * implementation, which displays the certificate.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.security.cert.Certificate;

public interface ImportHandler {

    static ImportHandler create(Component parent, ClipboardContextMenu clipboard) {
        return CertificateView.create(parent, clipboard);
    }

    void handle(FinishListener listener, Certificate certificate);
}
