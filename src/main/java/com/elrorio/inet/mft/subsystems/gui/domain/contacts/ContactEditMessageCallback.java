/*
 * Called once a contact-editing message dialog has been dismissed.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

public interface ContactEditMessageCallback {
    void onMessageClosed();
}
