package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.Contact;

/**
 * Handles contact results
 */
public interface ContactsListener {

    /**
     * @param operation the operation
     * @param result    the result
     */
    void onSuccess(GetContactsTask operation, Contact[] result);

    /**
     * @param operation the operation
     */
    void onFailure(GetContactsTask operation);
}
