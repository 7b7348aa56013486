/*
 * Callback interface with a success method carrying a DirectoryMonitor and a finish method, both
 * taking a DeleteMonitorOperation as source.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.monitor.DirectoryMonitor;

public interface DirectoryMonitorEditorListener {
    void onSucceeded(DeleteMonitorOperation source, DirectoryMonitor monitor);

    void onFinished(DeleteMonitorOperation source);
}
