/*
 * Callbacks an edit panel uses to report that its content was accepted, rejected or changed.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email;

public interface EmailEditListener {

    void onAccepted(EmailEditPanel panel);

    void onRejected(EmailEditPanel panel);

    void onChanged(EmailEditPanel panel);

}
