/*
 * Tells the caller that an add session ended, either with the new contact or by cancellation.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

import com.elrorio.inet.mft.Contact;

public interface ContactAddListener {

    void onContactAdded(ContactAddPresenter presenter, Contact contact);

    void onCancelled(ContactAddPresenter presenter);
}
