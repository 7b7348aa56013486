/*
 * Three callbacks for ok, cancel and error outcomes, each receiving the KeyImportDialog involved.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

interface DialogListener {

    void onOk(KeyImportDialog dialog);

    void onCancel(KeyImportDialog dialog);

    void onError(KeyImportDialog dialog);

}
