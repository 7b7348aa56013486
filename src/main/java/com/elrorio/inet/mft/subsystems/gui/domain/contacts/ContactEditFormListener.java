/*
 * Callbacks that the edit-contact form uses to report its save and cancel actions.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

public interface ContactEditFormListener {
    void onSave(ContactEditForm form);
    void onCancel(ContactEditForm form);
}
