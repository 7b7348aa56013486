/*
 * Callbacks through which an AccountLoader reports the Account it obtained, or a failure.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.vfs.Account;

public interface AccountListener2 {

    void onSuccess(AccountLoader loader, Account account);

    void onFailure(AccountLoader loader);
}
