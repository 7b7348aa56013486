/*
 * Called once a contact message dialog has been dismissed.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

public interface ContactAddMessageCallback {
    void onMessageClosed();
}
