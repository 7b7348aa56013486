/*
 * Callbacks through which a GetAccountsTask delivers an Account array, or reports a failure.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.vfs.Account;

public interface AccountsListener {

    void onSuccess(GetAccountsTask task, Account[] accounts);

    void onFailure(GetAccountsTask task);
}
