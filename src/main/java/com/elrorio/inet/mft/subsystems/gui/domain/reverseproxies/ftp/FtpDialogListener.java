/*
 * Callbacks from the FTP proxy dialog for showing, closing and disposing it, and for the key file
 * and log directory the user chose.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ftp;

public interface FtpDialogListener {

    void onShow();

    void setKeyFile(String selected);

    void onClose();

    void setLogDirectory(String selected);

    void onDispose();
}
