/*
 * Tells the caller that an edit session ended, either with the updated contact or by cancellation.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

import com.elrorio.inet.mft.Contact;

public interface ContactEditListener {

    void onContactUpdated(ContactEditPresenter presenter, Contact contact);

    void onCancelled(ContactEditPresenter presenter);
}
