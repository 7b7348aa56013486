/*
 * Lets a DeleteAccountTemplateOperation hand back an AccountTemplate and, separately, report that
 * it has finished.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.vfs.AccountTemplate;

public interface AccountTemplateDialogCallback {

    void onResult(DeleteAccountTemplateOperation task, AccountTemplate template);

    void onDone(DeleteAccountTemplateOperation task);

}
