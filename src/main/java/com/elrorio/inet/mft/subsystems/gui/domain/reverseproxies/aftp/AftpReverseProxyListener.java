package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

public interface AftpReverseProxyListener {
    void onCreate(AftpReverseProxyContext context);
    void onEdit(AftpReverseProxyContext context);
    void onTestConnection(AftpReverseProxyContext context);
    void onSave(AftpReverseProxyContext context);
    void onCancel(AftpReverseProxyContext context);
}
