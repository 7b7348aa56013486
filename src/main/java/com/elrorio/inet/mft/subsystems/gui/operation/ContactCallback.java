/*
 * Lets a StoreContactOperation hand back a Contact and, separately, report that it has finished.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.Contact;

public interface ContactCallback {

    void onResult(StoreContactOperation task, Contact contact);

    void onDone(StoreContactOperation task);

}
