/*
 * Receives a ReportExporter's titled message to show, then its completion.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

public interface ReportExportListener {

    void showMessage(ReportExporter exporter, String title, String message);

    void onComplete(ReportExporter exporter);
}
