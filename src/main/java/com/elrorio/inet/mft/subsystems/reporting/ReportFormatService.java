package com.elrorio.inet.mft.subsystems.reporting;

import com.elrorio.inet.mft.audit.reporting.Metrics;
import com.elrorio.inet.mft.audit.reporting.Report;

/**
 * Writes a report and the metrics it gathered as an HTML page.
 */
public class ReportFormatService {

    public String format(Report report) {
        StringBuilder html = new StringBuilder("<html><body><h1>").append(escape(report.getName())).append("</h1>");
        html.append("<p>").append(escape(report.getDescription())).append("</p><p>").append(report.getDate()).append("</p>");
        if (report.errorOccurred()) {
            html.append("<p>").append(escape(report.getErrorMessage())).append("</p>");
        }
        for (Metrics metrics : report.getMetricses()) {
            html.append("<h2>").append(metrics.getClass().getSimpleName()).append("</h2><pre>")
                .append(escape(String.valueOf(metrics))).append("</pre>");
        }
        return html.append("</body></html>").toString();
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
