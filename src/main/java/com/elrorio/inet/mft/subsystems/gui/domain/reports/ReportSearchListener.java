/*
 * Callbacks that the reports table sends to its presenter, one per user action. The methods that
 * take a Report receive the selected row's report.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

import com.elrorio.inet.mft.audit.reporting.Report;

public interface ReportSearchListener {

    void deleteSelected();

    void runSelected();

    void editReport(Report report);

    void showReportDetails(Report report);

    void copyReport(Report report);

    void exportReport(Report report);
}
