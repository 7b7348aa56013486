/*
 * Callbacks that the add-contact form uses to report its save and cancel actions.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

public interface ContactAddFormListener {
    void onSave(ContactAddForm addForm);

    void onCancel(ContactAddForm addForm);
}
