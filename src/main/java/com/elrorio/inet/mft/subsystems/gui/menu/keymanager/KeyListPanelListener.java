/*
 * Combines the certificate and public key entry callbacks with KeyListPanel's onStart and onStop.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public interface KeyListPanelListener extends CertificateEntryListener, PublicKeyEntryListener {

    void onStart(KeyListPanel source);

    void onStop(KeyListPanel source);
}
