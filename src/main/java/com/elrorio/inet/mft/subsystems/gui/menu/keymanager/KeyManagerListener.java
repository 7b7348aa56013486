/*
 * Callback interface receiving status messages and notices that a prompt closed or was cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public interface KeyManagerListener {

    void setStatus(String message);

    void onPromptClosed();

    void onPromptCancelled();
}
