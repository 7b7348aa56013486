/*
 * Lets a DeleteAccountOperation hand back an AccountInfo and, separately, report that it has
 * finished.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.AccountInfo;

public interface AccountInfoDialogCallback {

    void onResult(DeleteAccountOperation task, AccountInfo account);

    void onDone(DeleteAccountOperation task);

}
