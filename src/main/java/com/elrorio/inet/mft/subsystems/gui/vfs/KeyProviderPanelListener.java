/*
 * Callback for a key provider panel's accept and cancel actions; each passes the panel itself.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

public interface KeyProviderPanelListener {

    void onAccept(KeyProviderPanel keyProviderPanel);

    void onCancel(KeyProviderPanel keyProviderPanel);

}
