/*
 * Callbacks that the AFTP form context raises for browse, test, save and cancel, each one passing
 * that context.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

public interface AftpReverseProxyListener {
    void onKeyFileBrowse(AftpReverseProxyContext context);
    void onDirectoryBrowse(AftpReverseProxyContext context);
    void onTestConnection(AftpReverseProxyContext context);
    void onSave(AftpReverseProxyContext context);
    void onCancel(AftpReverseProxyContext context);
}
