/*
 * Reports a contact deletion task's outcome: the contact on success, or a cancellation.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.Contact;

public interface DeleteContactCallback {

    void onSuccess(DeleteContactTask task, Contact contact);

    void onCancel(DeleteContactTask task);
}
