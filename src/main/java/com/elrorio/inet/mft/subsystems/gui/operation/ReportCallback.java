/*
 * Receives a StoreReportOperation's outcome: the stored Report on success, or failure alone.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.audit.reporting.Report;

public interface ReportCallback {

    void onSuccess(StoreReportOperation task, Report report);

    void onFailure(StoreReportOperation task);

}
