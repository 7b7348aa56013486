/*
 * Adds the results of a DeleteContactTask to DeleteContactCallback: a Contact on success, or just
 * the task on cancel.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.Contact;

public interface ContactCallback2 extends DeleteContactCallback {
    void onSuccess(DeleteContactTask deleteContactTask, Contact result);

    void onCancel(DeleteContactTask deleteContactTask);
}
