/*
 * Receives certificates loaded by a key store loader, or notice that the loader closed.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.security.cert.Certificate;

public interface KeyStoreLoaderListener {

    void onCertificatesLoaded(KeyStoreLoader loader, Certificate[] certificates);

    void onLoaderClosed(KeyStoreLoader loader);
}
