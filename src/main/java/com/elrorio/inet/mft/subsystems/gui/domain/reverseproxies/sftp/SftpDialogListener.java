package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.sftp;

public interface SftpDialogListener {

    void onNew(SftpProxyEditorView view);

    void onEdit(SftpProxyEditorView view);

    void onTest(SftpProxyEditorView view);

    void onSave(SftpProxyEditorView view);

    void onCancel(SftpProxyEditorView view);

}
