/*
 * Callback contract through which an account editor reports either a saved template or a cancelled
 * edit.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.vfs.AccountTemplate;

public interface AccountEditListener {

    void onSaved(AccountEditor2 view, AccountTemplate template);

    void onCancelled(AccountEditor2 view);

}
