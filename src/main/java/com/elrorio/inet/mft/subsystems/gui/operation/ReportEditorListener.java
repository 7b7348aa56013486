/*
 * Callback interface for a DeleteReportOperation: success with the affected Report, or finish.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.audit.reporting.Report;

public interface ReportEditorListener {

    void onSucceeded(DeleteReportOperation source, Report report);

    void onFinished(DeleteReportOperation source);

}
