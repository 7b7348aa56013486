/*
 * Callback contract told when a confirmation panel is attached and when it is detached.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

public interface ConfirmationStateListener {

    void onAttached(ConfirmationPanel panel);

    void onDetached(ConfirmationPanel panel);

}
