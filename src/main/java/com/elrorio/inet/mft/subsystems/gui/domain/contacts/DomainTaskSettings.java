/*
 * Removes a contact; ContactRemovalConfirmation calls it after a Yes.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

import com.elrorio.inet.mft.Contact;

public interface DomainTaskSettings {
    void removeContact(Contact contact);
}
