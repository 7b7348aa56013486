/*
 * Callbacks reporting ok, cancel or error for a PgpExportModel, each receiving the model.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

interface PgpExportPresenter {

    void onOk(PgpExportModel pgpExportModel);

    void onCancel(PgpExportModel pgpExportModel);

    void onError(PgpExportModel pgpExportModel);

}
