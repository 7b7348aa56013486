package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

public interface DialogEventListener {

    void onOpened(AftpReverseProxyView view);

    void onCancel();

    void onClosed(AftpReverseProxyView view);

    void onShow();

    void onHide();

    void onApply();
}
