/*
 * Writes one of the domain's reports, picked by name, to an HTML file and then signals that a
 * report was completed. The reports come from a ReportsQuery run on the domain, and the page comes
 * from ReportFormatService.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.ReportsQuery;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.inet.mft.audit.reporting.ReportCompletedEvent;
import com.elrorio.inet.mft.subsystems.reporting.ReportFormatService;
import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.StringField;
import com.elrorio.util.reflection.types.PathField;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class RunReportAction extends AbstractAction {

    protected String report;
    protected String file;

    public RunReportAction() {
        super("Run Report", "Writes a report of the domain as an HTML page.",
                new PropertyDescriptor("report", new StringField(""), true, false),
                new PropertyDescriptor("file", new PathField(), true, false));
    }

    public void setReport(String report) {
        this.report = report;
    }

    public void setFile(String file) {
        this.file = file;
    }

    @Override
    protected void execute() throws Exception {
        for (Report found : domain.execute(new ReportsQuery()).reports()) {
            // The match is exact and case-sensitive, and the first report with the name wins; a
            // null name matches none and ends in the exception below.
            if (found.getName().equals(report)) {
                // The default file name comes from the report name, so a report named Daily gives
                // Daily.html.
                File target = destinationFor(new File(report + ".html"), file);
                Files.write(target.toPath(), new ReportFormatService().format(found).getBytes(StandardCharsets.UTF_8));
                resultMessage = String.format("Wrote report %s to %s", report, target);
                // This runs only after the write has succeeded, because a failed write throws
                // before the event is sent.
                domain.execute(new ReportCompletedEvent());
                return;
            }
        }
        throw new IllegalArgumentException("Report not found: " + report);
    }
}
