/*
 * Receives the end of an AccountEditor session: onSaved after a store, onCancelled after cancel or
 * a failed load.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.mft.AccountInfo;

public interface AccountEditorListener {
    void onSaved(AccountEditor source, AccountInfo account);
    void onCancelled(AccountEditor source);
}
