/*
 * Callbacks that the FTP edit view raises for browse, test, save and cancel, each one passing that
 * view.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ftp;

public interface FtpReverseProxyListener {
    void onKeyFileBrowse(FtpReverseProxyView view);
    void onDirectoryBrowse(FtpReverseProxyView view);
    void onTestConnection(FtpReverseProxyView view);
    void onSave(FtpReverseProxyView view);
    void onCancel(FtpReverseProxyView view);
}
