/*
 * Callbacks that an EditorPanel raises toward its owner, each passing the panel itself so that one
 * listener can serve several panels.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

public interface EditorPanelListener {
    void onInfoRequested(EditorPanel editorPanel);
    void onKeyProviderRequested(EditorPanel editorPanel);
    void onDataLossRequested(EditorPanel editorPanel);
    void onPermissionsRequested(EditorPanel editorPanel);
    void onVariablesRequested(EditorPanel editorPanel);
    void onOk(EditorPanel editorPanel);
    void onCancel(EditorPanel editorPanel);
}
