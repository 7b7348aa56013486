/*
 * Events the AFTP add form sends to its presenter. The two browse requests carry the view; the
 * others carry nothing.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

public interface DialogEventListener {

    void onKeyFileBrowse(AftpReverseProxyView view);

    void onCancel();

    void onDirectoryBrowse(AftpReverseProxyView view);

    void onShow();

    void onHide();

    void onApply();
}
