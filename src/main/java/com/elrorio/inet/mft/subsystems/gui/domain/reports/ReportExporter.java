package com.elrorio.inet.mft.subsystems.gui.domain.reports;

import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.inet.mft.subsystems.reporting.ReportFormatService;

import java.awt.Component;

/**
 * Formats a report as HTML and hands it to its listener to show.
 */
public class ReportExporter {

    public static ReportExporter create(Component component) {
        return new ReportExporter();
    }

    public void export(ReportExportListener listener, ReportFormatService service, Report report) {
        listener.showMessage(this, report.getName(), service.format(report));
        listener.onComplete(this);
    }
}
