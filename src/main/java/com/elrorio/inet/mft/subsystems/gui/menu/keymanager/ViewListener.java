/*
 * Callbacks for ok, cancel and error outcomes of a KeyViewDialog.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

interface ViewListener {

    void onOk(KeyViewDialog view);

    void onCancel(KeyViewDialog view);

    void onError(KeyViewDialog view);

}
