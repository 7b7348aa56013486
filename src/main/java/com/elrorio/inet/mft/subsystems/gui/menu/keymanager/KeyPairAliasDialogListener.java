/*
 * Receives OK and Cancel from a key pair alias dialog, with that dialog as source.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public interface KeyPairAliasDialogListener {

    void onOk(KeyPairAliasDialog source);

    void onCancel(KeyPairAliasDialog source);
}
