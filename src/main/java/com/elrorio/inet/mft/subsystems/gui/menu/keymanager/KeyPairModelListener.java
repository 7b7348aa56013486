/*
 * Callbacks for a KeyPairModel's ok, cancel and error outcomes, each passed the model.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

interface KeyPairModelListener {

    void onOk(KeyPairModel keyPairModel);

    void onCancel(KeyPairModel keyPairModel);

    void onError(KeyPairModel keyPairModel);

}
