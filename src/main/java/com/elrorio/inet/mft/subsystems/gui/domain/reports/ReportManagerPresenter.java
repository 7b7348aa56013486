/*
 * Domain component that manages a domain's saved reports: initialize loads them from the domain
 * descriptor, hands them to the view and tells the registry it is done. View actions start the
 * asynchronous list, store and delete operations or hand work to the editor, table, controller and
 * delete confirmer, all of which call back into this presenter. A successful store, or a save or
 * change reported by the editor or table, triggers a fresh list request whose result replaces the
 * reports list, while a confirmed delete removes the report locally. The context fields are set in
 * initialize and nulled by reset, and actions read them.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.audit.reporting.Metrics;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.ReportServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.operation.DeleteReportOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.ListReportsOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.ReportCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.ReportsCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.StoreReportOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.CollectionUtils;
import com.elrorio.util.CollectionUtils2;
import com.elrorio.util.Time;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ReportManagerPresenter implements DomainComponent, ReportSearchListener, ReportEditorListener, ReportTableListener, ReportDeleteListener, ReportsCallback, ReportCallback, com.elrorio.inet.mft.subsystems.gui.operation.ReportEditorListener {

    private final ReportManagerView view;

    private final ReportEditorPresenter editor;
    private final ReportTableView table;
    private final ReportController controller;
    private final ReportDeleteConfirmer deleteConfirmer;

    private final ListReportsOperation listOperation;
    private final StoreReportOperation storeOperation;
    private final DeleteReportOperation deleteOperation;

    private ManagementService managementService;
    private DomainHost host;
    private String domainName;
    private List<Report> reports;

    /**
     * Builds every collaborator against the same owner component; the view comes from the caller.
     */
    public static ReportManagerPresenter create(Component owner, ClipboardContextMenu clipboardContextMenu, ReportManagerView view) {
        return new ReportManagerPresenter(
            view,
            ReportEditorPresenter.create(owner, clipboardContextMenu),
            ReportTableView.create(owner, clipboardContextMenu),
            ReportController.create(owner, clipboardContextMenu),
            new ReportDeleteConfirmer(owner),
            ListReportsOperation.create(owner),
            StoreReportOperation.create(owner),
            DeleteReportOperation.create(owner)
        );
    }

    public ReportManagerPresenter(ReportManagerView view, ReportEditorPresenter editor, ReportTableView table, ReportController controller, ReportDeleteConfirmer deleteConfirmer, ListReportsOperation listOperation, StoreReportOperation storeOperation, DeleteReportOperation deleteOperation) {
        Checks.checkNotNull(view);
        this.view = view;

        Checks.checkNotNull(editor);
        this.editor = editor;

        Checks.checkNotNull(table);
        this.table = table;

        Checks.checkNotNull(controller);
        this.controller = controller;

        Checks.checkNotNull(deleteConfirmer);
        this.deleteConfirmer = deleteConfirmer;

        Checks.checkNotNull(listOperation);
        this.listOperation = listOperation;

        Checks.checkNotNull(storeOperation);
        this.storeOperation = storeOperation;

        Checks.checkNotNull(deleteOperation);
        this.deleteOperation = deleteOperation;
    }

    /**
     * descriptor is read without a null check, so a null one throws here; reports load before
     * setPresenter and setReports so the view gets a filled list, and the registry hears
     * onComponentFinished only after the view is set up.
     */
    public void initialize(DomainComponentListener registry, ManagementService managementService, DomainHost host, AccountContext accountContext, DomainDescriptor descriptor, DomainStatistics statistics, SelectionLists selectionLists) {
        Checks.checkNotNull(managementService);
        this.managementService = managementService;

        Checks.checkNotNull(host);
        this.host = host;

        domainName = descriptor.getName();

        loadReports(descriptor);

        view.setPresenter(this);
        view.setReports(reports);

        registry.onComponentFinished(this);
    }

    /**
     * Nulls the fields initialize sets, so initialize must run again before any action uses them.
     */
    public void reset() {
        view.clear();

        managementService = null;
        host = null;
        domainName = null;
        reports = null;
    }

    public void updateStatistics(DomainStatistics statistics) {
    }

    public void stop() {
    }

    /**
     * Requests the report list again; the new list reaches the view through
     * onSuccess(ListReportsOperation, Report[]).
     */
    public void deleteSelected() {
        listOperation.execute(this, managementService, domainName);
    }

    /**
     * Passes the live reports list, which the editor uses for its duplicate-name check; the host's
     * metrics become the metric choices set on the editor view.
     */
    public void runSelected() {
        editor.open(this, managementService, host.metrics, domainName, reports);
    }

    /**
     * Hands one report to the table view with the same context and this presenter as callback
     * target.
     */
    public void editReport(Report report) {
        table.edit(this, managementService, host.metrics, domainName, report);
    }

    /**
     * Passes the host's format service along with the report to the controller.
     */
    public void showReportDetails(Report report) {
        controller.exportReport(host.formatService, report);
    }

    public void copyReport(Report report) {
        // the copy takes the first name of the form "name (2)" that no report has, ignoring case
        Set<String> taken = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        for (Report listed : reports) {
            taken.add(listed.getName());
        }
        String name = report.getName();
        // E.g. with "Daily" and "daily (2)" taken, copying "Daily" tries "Daily (2)", which is
        // taken ignoring case, and then settles on "Daily (3)"; a name nobody has yet is kept
        // unchanged.
        for (int i = 2; taken.contains(name); i++) {
            name = report.getName() + " (" + i + ")";
        }
        // The copy gets a new timestamp and a fresh metrics array; description, search name and
        // re-run flag are carried over.
        Report copy = new Report(
            name,
            new Date(Time.now()),
            report.getDescription(),
            report.getSearchName(),
            report.isReRunSearch(),
            CollectionUtils.toArray(CollectionUtils.toList(report.getMetricses()), Metrics.class),
            0,
            null
        );

        // The copy is not added locally; onSuccess for the store re-lists the reports.
        storeOperation.execute(this, managementService, domainName, copy);
    }

    /**
     * Routes the report through the delete confirmation dialog; a yes answer comes back as
     * deleteReport.
     */
    public void exportReport(Report report) {
        deleteConfirmer.confirmReportDelete(this, report);
    }

    /**
     * Both the editor's save and the table's change re-fetch the whole list instead of patching
     * the local one.
     */
    public void onReportSaved(ReportEditorPresenter presenter, Report report) {
        listOperation.execute(this, managementService, domainName);
    }

    public void onEditorCancelled(ReportEditorPresenter presenter) {
    }

    public void onReportChanged(ReportTableView presenter, Report report) {
        listOperation.execute(this, managementService, domainName);
    }

    public void onTableClosed(ReportTableView presenter) {
    }

    /**
     * Called by the confirmer after the user agrees; the operation reports back through
     * onSucceeded.
     */
    public void deleteReport(Report report) {
        deleteOperation.execute(this, managementService, domainName, report);
    }

    public void onDeleteDeclined() {
    }

    public void onCancel() {
    }

    public void onSuccess(ListReportsOperation operation, Report[] reports) {
        // Copied into a LinkedList because Arrays.asList is fixed-size and remove in onSucceeded
        // would throw on it; the parameter shadows the field, hence this.reports.
        this.reports = new LinkedList<Report>(Arrays.asList(reports));
        view.setReports(this.reports);
    }

    public void onFailure(ListReportsOperation operation) {
    }

    public void onSuccess(StoreReportOperation operation, Report report) {
        listOperation.execute(this, managementService, domainName);
    }

    public void onFailure(StoreReportOperation operation) {
    }

    public void onSucceeded(DeleteReportOperation operation, Report report) {
        // Removes the first element equal to the deleted report; if none matches, the list stays
        // as it is, but the view is still refreshed.
        reports.remove(report);
        view.setReports(reports);
    }

    public void onFinished(DeleteReportOperation operation) {
    }

    private void loadReports(DomainDescriptor descriptor) {
        ReportServiceDescriptor reportDescriptor = (ReportServiceDescriptor)descriptor.findServiceDescriptor(ReportServiceDescriptor.class);

        // Falls back to an empty LinkedList when the domain has no report service descriptor, so
        // reports is non-null after initialize.
        reports = reportDescriptor != null ? CollectionUtils2.copyLinkedList(reportDescriptor.getReports()) : new LinkedList<Report>();
    }
}
