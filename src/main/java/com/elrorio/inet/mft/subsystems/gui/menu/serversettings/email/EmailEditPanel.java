/*
 * Forwards an action to the listener given at construction, passing itself as the source.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email;

public class EmailEditPanel {

    private final EmailEditListener listener;

    public EmailEditPanel(EmailEditListener listener) {
        this.listener = listener;
    }

    void performAction() {
        listener.onChanged(this);
    }
}
