/*
 * Lets a StoreAccountTemplateOperation hand back an AccountTemplate and, separately, report that
 * it has finished.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.vfs.AccountTemplate;

public interface AccountTemplateCallback {

    void onResult(StoreAccountTemplateOperation task, AccountTemplate template);

    void onDone(StoreAccountTemplateOperation task);

}
