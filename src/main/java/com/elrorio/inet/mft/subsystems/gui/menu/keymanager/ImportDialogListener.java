/*
 * Told whether an ImportDialog save was cancelled or completed.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public interface ImportDialogListener {

    void onImportDialogCancelled(ImportDialog source);

    void onDone();
}
