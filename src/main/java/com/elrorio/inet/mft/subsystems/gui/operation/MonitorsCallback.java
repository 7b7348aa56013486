/*
 * Receives a ListMonitorsOperation's outcome: the DirectoryMonitor array on success, or failure
 * alone.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.monitor.DirectoryMonitor;

public interface MonitorsCallback {

    void onSuccess(ListMonitorsOperation task, DirectoryMonitor[] each);

    void onFailure(ListMonitorsOperation task);

}
