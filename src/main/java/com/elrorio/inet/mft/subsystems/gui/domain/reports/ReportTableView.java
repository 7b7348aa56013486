/*
 * Runs the editing of one stored report. edit loads the report and the available metrics into a
 * ReportEditorView and registers itself as the editor's listener. On onEditorOpened it builds an
 * updated Report from the editor's fields and hands it to StoreReportOperation, which answers
 * through onSuccess or onFailure. On success, or when the editor closes, it hides the editor and
 * tells the ReportTableListener. edit must run before any callback, because the callbacks use the
 * listener, service, domain and report that it sets.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

import com.elrorio.inet.mft.audit.reporting.Metrics;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.inet.mft.subsystems.gui.operation.ReportCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.StoreReportOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.Collections;
import java.util.List;

/**
 * Edits a report that exists: its description, log search and metrics, then stores it.
 */
public class ReportTableView implements ReportEditorViewListener, ReportCallback {

    private final ReportEditorView view;
    private final StoreReportOperation storeOperation;

    private ReportTableListener listener;
    private ManagementService managementService;
    private String domainName;
    private Report report;

    /**
     * Builds the editor over the owner and creates the store operation on the editor's own
     * component.
     */
    public static ReportTableView create(Component owner, ClipboardContextMenu clipboardContextMenu) {
        ReportEditorView view = new ReportEditorView(owner, clipboardContextMenu);
        return new ReportTableView(view, StoreReportOperation.create(view.getComponent()));
    }

    public ReportTableView(ReportEditorView view, StoreReportOperation storeOperation) {
        Checks.checkNotNull(view);
        this.view = view;
        Checks.checkNotNull(storeOperation);
        this.storeOperation = storeOperation;
    }

    public void edit(ReportTableListener listener, ManagementService managementService, Metrics[] metrics, String domainName, Report report) {
        Checks.checkNotNull(listener);
        this.listener = listener;
        Checks.checkNotNull(managementService);
        this.managementService = managementService;
        this.domainName = domainName;
        this.report = report;

        // Clears the editor first so that fields from an earlier report do not remain. The
        // listener is attached only after the fields are loaded.
        view.clear();
        view.setMetrics(metrics);
        // A report with no search name gives an empty list. Otherwise the only search offered is
        // the report's own.
        List<String> searchNames = report.getSearchName() != null ? Collections.singletonList(report.getSearchName()) : Collections.<String>emptyList();
        view.setSearchNames(searchNames);
        view.setReport(report);
        view.setListener(this);
    }

    public void onEditorOpened(ReportEditorView view2) {
        // Keeps the loaded report's name, date, completeness and error message, and takes the
        // description, search name, re-run flag and metrics from the editor. The fields are read
        // from the view field, not from view2.
        storeOperation.execute(this, managementService, domainName, new Report(report.getName(), report.getDate(),
            view.getDescription(), view.getSearchName(), view.isReRunSearch(), view.getMetrics(),
            report.getCompletenessPercents(), report.getErrorMessage()));
    }

    public void onEditorClosed(ReportEditorView view2) {
        view.hide();
        listener.onTableClosed(this);
    }

    /**
     * The report parameter hides the field. The listener receives the report the store operation
     * returned, not the one loaded by edit.
     */
    public void onSuccess(StoreReportOperation operation, Report report) {
        view.hide();
        listener.onReportChanged(this, report);
    }

    public void onFailure(StoreReportOperation operation) {
    }
}
