/*
 * Receives the SFTP add form's clicks: browse key file, browse directory, add and test.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.sftp;

public interface SftpProxyListListener {

    void onKeyFileBrowse(DomainView view);

    void onDirectoryBrowse(DomainView view);

    void onSubmit();

    void onClose();

    void onTest();
}
