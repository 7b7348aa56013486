/*
 * Lets a StoreAccountOperation hand back an Account and, separately, report that it has finished.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.vfs.Account;

public interface AccountCallback {

    void onResult(StoreAccountOperation task, Account account);

    void onDone(StoreAccountOperation task);

}
