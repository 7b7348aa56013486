/*
 * Callbacks through which an AccountListView reports account changes; every method receives the
 * reporting view, and the account-specific ones also receive the affected AccountInfo.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.mft.AccountInfo;

public interface AccountEventListener {

    void onAccountOpened(AccountListView panel);

    void onAccountClosed(AccountListView panel);

    void onAccountEdited(AccountListView panel, AccountInfo account, int field);

    void onAccountUpdated(AccountListView panel, AccountInfo account);

    void onAccountRemoved(AccountListView panel, AccountInfo account);

    void onAccountRenamed(AccountListView panel, AccountInfo account);
}
