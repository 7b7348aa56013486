/*
 * Receives a StoreMonitorOperation's outcome: the stored DirectoryMonitor on success, or failure
 * alone.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.monitor.DirectoryMonitor;

public interface DirectoryMonitorCallback {

    void onSuccess(StoreMonitorOperation task, DirectoryMonitor monitor);

    void onFailure(StoreMonitorOperation task);

}
