/*
 * Drives a report list view and a report exporter. exportReport clears the view and hands the
 * report to the exporter, with this controller as the exporter's listener. The exporter later
 * calls showMessage, which puts a title and message into the view and shows it. When the view
 * reports being closed, its message is opened in a tool dialog. When it reports being opened, it
 * is cleared and hidden. The completion and dialog callbacks do nothing.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.inet.mft.subsystems.reporting.ReportFormatService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.gui.tools.DefaultToolDialog;
import com.elrorio.util.gui.tools.ToolDialog;
import com.elrorio.util.gui.tools.ToolDialogListener;

import java.awt.Component;

public class ReportController implements ReportListListener, ReportExportListener, ToolDialogListener {

    private final ReportListView view;
    private final ReportExporter exporter;
    private final ToolDialog dialogs;

    /**
     * Default wiring: the list view and the exporter share the same parent component, and a fresh
     * DefaultToolDialog displays messages.
     */
    public static ReportController create(Component component, ClipboardContextMenu clipboard) {
        ReportListView view = new ReportListView(component, clipboard);
        return new ReportController(view, ReportExporter.create(component), new DefaultToolDialog());
    }

    public ReportController(ReportListView view, ReportExporter exporter, ToolDialog dialogs) {
        Checks.checkNotNull(view);
        this.view = view;
        Checks.checkNotNull(exporter);
        this.exporter = exporter;
        Checks.checkNotNull(dialogs);
        this.dialogs = dialogs;
    }

    public void exportReport(ReportFormatService service, Report report) {
        // The view is cleared before exporting, so content from an earlier export is not left
        // showing while this one runs.
        view.clear();
        exporter.export(this, service, report);
    }

    public void onReportsOpened(ReportListView listView) {
        view.clear();
        view.hide();
    }

    public void onComplete(ReportExporter exporter) {
        // does nothing
    }

    public void onReportsClosed(ReportListView listView) {
        dialogs.open(this, view.getMessage());
    }

    public void showMessage(ReportExporter exporter, String title, String message) {
        view.setMessage(title, message);
        view.show(this);
    }

    @Override
    public void onDialogOpened(ToolDialog dialog) {
        // does nothing
    }

    @Override
    public void onDialogFailed(ToolDialog dialog, Exception e) {
        // does nothing
    }
}
