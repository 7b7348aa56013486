/*
 * Callbacks for a key manager dialog's initialization and apply steps, each given the dialog.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public interface KeyManagerDialogListener {

    void onInit(KeyManagerDialog dialog);

    void onApply(KeyManagerDialog dialog);
}
