/*
 * Callback for contact changes: one method for updates, one for removals, each given the EventBus
 * and able to throw EventException.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;

public interface ContactListener {

    void updateContact(ContactUpdateRequest request, EventBus source) throws EventException;

    void removeContact(ContactDeleteRequest request, EventBus source) throws EventException;
}
