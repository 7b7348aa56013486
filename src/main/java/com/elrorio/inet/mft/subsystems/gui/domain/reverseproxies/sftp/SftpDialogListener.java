/*
 * Callbacks for the editor dialog's five buttons; each one receives the view that raised it.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.sftp;

public interface SftpDialogListener {

    void onKeyFileBrowse(SftpProxyEditorView view);

    void onDirectoryBrowse(SftpProxyEditorView view);

    void onTest(SftpProxyEditorView view);

    void onSave(SftpProxyEditorView view);

    void onCancel(SftpProxyEditorView view);

}
