package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.sftp;

public interface SftpProxyListListener {

    void onNew(DomainView view);

    void onEdit(DomainView view);

    void onSubmit();

    void onClose();

    void onTest();
}
