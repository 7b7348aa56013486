/*
 * Callbacks for the steps of a PGP export: file choice, overwrite answer and error
 * acknowledgement.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public interface PgpExportActions {

    void onFileSelected(String result);

    void onFileSelectionCancelled();

    void onOverwriteConfirmed();

    void onOverwriteDeclined();

    void onErrorAcknowledged();
}
