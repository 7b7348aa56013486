/*
 * Receives a ListReportsOperation's outcome: the Report array on success, or failure alone.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.audit.reporting.Report;

public interface ReportsCallback {

    void onSuccess(ListReportsOperation operation, Report[] each);

    void onFailure(ListReportsOperation operation);

}
