/*
 * Lets a CloneAccountOperation hand back an AccountInfo and, separately, report that it has
 * finished.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.AccountInfo;

public interface AccountInfoCallback {

    void onResult(CloneAccountOperation task, AccountInfo account);

    void onDone(CloneAccountOperation task);

}
