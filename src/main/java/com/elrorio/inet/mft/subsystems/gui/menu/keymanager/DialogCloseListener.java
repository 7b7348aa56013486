/*
 * Single callback for a dialog closing, with no argument naming the dialog.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public interface DialogCloseListener {

    void onClosed();
}
