/*
 * Callbacks from the AFTP proxy dialog for showing, closing and disposing it, and for the key file
 * and log directory the user chose.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

public interface AftpDialogListener {

    void onShow();

    void setKeyFile(String selected);

    void onClose();

    void setLogDirectory(String selected);

    void onDispose();
}
