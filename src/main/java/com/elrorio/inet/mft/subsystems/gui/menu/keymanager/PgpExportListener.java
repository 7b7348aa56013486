/*
 * Receives completion or cancellation from a PGP export controller.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public interface PgpExportListener {

    void onExported(PgpExportController controller);

    void onCancel(PgpExportController controller);
}
