/*
 * Callback interface for a DeleteLogSearchOperation: success with a path string, or finish.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

public interface ReverseProxyEditorListener {
    void onSucceeded(DeleteLogSearchOperation source, String path);

    void onFinished(DeleteLogSearchOperation source);
}
