/*
 * Receives a dialog's opening and closing and each change of its path.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

public interface DialogEventListener {
    void onOpened();
    void onPathChanged(String path);
    void onClosed();
}
