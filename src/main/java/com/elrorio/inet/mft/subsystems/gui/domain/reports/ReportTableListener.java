/*
 * Tells a listener that a ReportTableView has stored its edited report or has closed the editor.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

import com.elrorio.inet.mft.audit.reporting.Report;

public interface ReportTableListener {

    void onReportChanged(ReportTableView view, Report report);

    void onTableClosed(ReportTableView view);
}
