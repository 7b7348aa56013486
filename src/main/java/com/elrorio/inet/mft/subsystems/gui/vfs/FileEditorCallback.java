/*
 * Callbacks that VfsDialogContext raises for its buttons. Each passes the dialog, so the handler
 * can read or change its fields.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

public interface FileEditorCallback {
    void onBrowse(VfsDialogContext dialogContext);
    void onPermissionsEdit(VfsDialogContext dialogContext);
    void onKeyEdit(VfsDialogContext dialogContext);
    void onDlpEdit(VfsDialogContext dialogContext);
    void onVariableEdit(VfsDialogContext dialogContext);
    void onSave(VfsDialogContext dialogContext);
    void onCancel(VfsDialogContext dialogContext);
}
