/*
 * Callbacks a PgpKeyExportDialog makes for browse, OK and cancel, each naming the dialog as
 * source.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public interface PgpKeyExportDialogListener {

    void onBrowse(PgpKeyExportDialog source);

    void onOk(PgpKeyExportDialog source);

    void onCancel(PgpKeyExportDialog source);
}
