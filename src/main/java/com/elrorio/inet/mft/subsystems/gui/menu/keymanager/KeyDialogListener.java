/*
 * Callbacks the owner of a KeyDialog receives when it is accepted, cancelled or closed.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

interface KeyDialogListener {
    void onAccepted(KeyDialog keydialog);

    void onCancelled(KeyDialog keydialog);

    void onClosed(KeyDialog keydialog);
}
