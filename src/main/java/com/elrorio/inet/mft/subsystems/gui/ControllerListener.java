/*
 * Callback pair for start and stop notifications, each given the CipherSuitesDialog involved.
 */
package com.elrorio.inet.mft.subsystems.gui;

public interface ControllerListener {

    void onStart(CipherSuitesDialog connectionPanel);

    void onStop(CipherSuitesDialog connectionPanel);

}
