/*
 * Told when a CertificateView's modal certificate box has been dismissed.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public interface CertificateViewListener {

    void onCertificateViewClosed(CertificateView view);
}
