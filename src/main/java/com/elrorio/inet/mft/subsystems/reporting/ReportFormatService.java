/*
 * Builds one HTML page from a report: a heading, the description, the date and any error message,
 * then one section per metrics object. appendFigures turns each object's figures into table rows,
 * choosing the layout by the object's concrete type. format creates the StringBuilder and passes
 * it down through appendFigures, periods and row, so all output goes into that one buffer. escape
 * is applied to the report's name, description and error message and to the row labels.
 */
package com.elrorio.inet.mft.subsystems.reporting;

import com.elrorio.inet.mft.audit.reporting.Metrics;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.inet.mft.audit.reporting.metricses.DailyStatistics;
import com.elrorio.inet.mft.audit.reporting.metricses.GeneralStatistics;
import com.elrorio.inet.mft.audit.reporting.metricses.HourlyStatistics;
import com.elrorio.inet.mft.audit.reporting.metricses.LastUserLogon;
import com.elrorio.inet.mft.audit.reporting.metricses.MonthlyStatistics;
import com.elrorio.inet.mft.audit.reporting.metricses.TopMetrics;

import java.util.Date;
import java.util.Map;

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
        // A report without metrics yields a page with only the header part, because a null array
        // is replaced by an empty one.
        for (Metrics metrics : report.getMetricses() != null ? report.getMetricses() : new Metrics[0]) {
            // The section heading is the simple name of the metrics class, for example
            // HourlyStatistics.
            html.append("<h2>").append(metrics.getClass().getSimpleName()).append("</h2><table>");
            appendFigures(html, metrics);
            html.append("</table>");
        }
        return html.append("</body></html>").toString();
    }

    /**
     * The branches are tested in this order; a metrics type that matches none of them leaves its
     * table empty.
     */
    private static void appendFigures(StringBuilder html, Metrics metrics) {
        if (metrics instanceof GeneralStatistics) {
            GeneralStatistics statistics = (GeneralStatistics) metrics;
            row(html, "Sessions", statistics.getTotalSessions());
            row(html, "Unique addresses", statistics.getTotalUniqueIps());
            row(html, "Uploads", statistics.getTotalUploads());
            row(html, "Downloads", statistics.getTotalDownloads());
            row(html, "Bytes uploaded", statistics.getTotalBytesUploaded());
            row(html, "Bytes downloaded", statistics.getTotalBytesDownloaded());
            row(html, "External uploads", statistics.getTotalExternalUploads());
            row(html, "External downloads", statistics.getTotalExternalDownloads());
            row(html, "Attachments sent", statistics.getTotalAttachmentsSent());
            row(html, "Attachments received", statistics.getTotalAttachmentsReceived());
        } else if (metrics instanceof HourlyStatistics) {
            // Hours are numbered from 0 and days and months from 1, through the first argument of
            // periods.
            periods(html, "Hour", 0, ((HourlyStatistics) metrics).getUploads(), ((HourlyStatistics) metrics).getDownloads());
        } else if (metrics instanceof DailyStatistics) {
            periods(html, "Day", 1, ((DailyStatistics) metrics).getUploads(), ((DailyStatistics) metrics).getDownloads());
        } else if (metrics instanceof MonthlyStatistics) {
            periods(html, "Month", 1, ((MonthlyStatistics) metrics).getUploads(), ((MonthlyStatistics) metrics).getDownloads());
        } else if (metrics instanceof LastUserLogon) {
            for (Map.Entry<String, Date> logon : ((LastUserLogon) metrics).getLogons().entrySet()) {
                row(html, logon.getKey(), logon.getValue());
            }
        } else if (metrics instanceof TopMetrics) {
            for (Map.Entry<String, Long> count : ((TopMetrics) metrics).getCounts().entrySet()) {
                row(html, count.getKey(), count.getValue());
            }
        }
    }

    /**
     * Writes a header row, then one row per upload entry. downloads is read at the same indices,
     * so it needs at least as many entries as uploads. With first = 1, entry 0 is labelled 1.
     */
    private static void periods(StringBuilder html, String period, int first, double[] uploads, double[] downloads) {
        html.append("<tr><th>").append(period).append("</th><th>Uploads</th><th>Downloads</th></tr>");
        for (int i = 0; i < uploads.length; i++) {
            // Casting to long drops any fraction, so 2.7 uploads prints as 2.
            html.append("<tr><td>").append(i + first).append("</td><td>").append((long) uploads[i]).append("</td><td>")
                .append((long) downloads[i]).append("</td></tr>");
        }
    }

    /**
     * The label is escaped; the value is appended through its string form, so a Date prints in its
     * default format.
     */
    private static void row(StringBuilder html, String label, Object value) {
        html.append("<tr><td>").append(escape(label)).append("</td><td>").append(value).append("</td></tr>");
    }

    private static String escape(String text) {
        // Ampersands are replaced first so that the & of the later &lt; and &gt; is not escaped
        // again: "a<b" becomes "a&lt;b". A null text becomes an empty string.
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
