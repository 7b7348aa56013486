/*
 * Callbacks carrying the report list view when it opens or closes.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

public interface ReportListListener {

    void onReportsOpened(ReportListView view);

    void onReportsClosed(ReportListView view);
}
