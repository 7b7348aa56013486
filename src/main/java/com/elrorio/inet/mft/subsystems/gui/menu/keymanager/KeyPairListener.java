/*
 * Receives Help, OK and the return requested by cancel from the key pair form.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public interface KeyPairListener {

    void onHelpRequested(KeyPairModel source);

    void onSave(KeyPairModel source);

    void onReturn(KeyPairModel source);
}
