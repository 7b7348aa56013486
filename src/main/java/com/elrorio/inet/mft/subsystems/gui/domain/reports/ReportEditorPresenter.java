/*
 * Drives the report editor dialog. open records the caller's context and fetches the domain's log
 * searches; when the fetch succeeds, the view is cleared, filled with metrics and search names,
 * and given this presenter as its listener. When the view calls onEditorOpened, the name is
 * checked to be non-empty and unused, then a Report built from the view's fields goes to the store
 * operation. A successful store, or closing the view, hides the view, nulls the context fields and
 * notifies the listener. The view gets this presenter as listener only after open has set every
 * field its callbacks read.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

import com.elrorio.inet.mft.LogSearch;
import com.elrorio.inet.mft.audit.reporting.Metrics;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.inet.mft.subsystems.gui.operation.GetLogSearchesTask;
import com.elrorio.inet.mft.subsystems.gui.operation.LogSearchCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.ReportCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.StoreReportOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.CollectionUtils;
import com.elrorio.util.Time;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class ReportEditorPresenter implements ReportEditorViewListener, EditorDialogListener, LogSearchCallback, ReportCallback {

    private final ReportEditorView view;
    private final ReportNamePresenter nameErrorPresenter;
    private final GetLogSearchesTask searchTask;
    private final StoreReportOperation storeOperation;

    /**
     * These context fields are set by open and nulled by resetEditor; listener is not cleared, and
     * a later open replaces it.
     */
    private ReportEditorListener listener;
    private ManagementService managementService;
    private Metrics[] metrics;
    private String domainName;
    private List<Report> reports;

    /**
     * The view is built first because both the name-error presenter and the store operation take
     * the view's component as their parent.
     */
    public static ReportEditorPresenter create(Component owner, ClipboardContextMenu clipboardContextMenu) {
        ReportEditorView view = new ReportEditorView(owner, clipboardContextMenu);

        return new ReportEditorPresenter(
            view,
            new ReportNamePresenter(view.getComponent()),
            GetLogSearchesTask.create(owner),
            StoreReportOperation.create(view.getComponent())
        );
    }

    public ReportEditorPresenter(ReportEditorView view, ReportNamePresenter nameErrorPresenter, GetLogSearchesTask searchTask, StoreReportOperation storeOperation) {
        Checks.checkNotNull(view);
        this.view = view;

        Checks.checkNotNull(nameErrorPresenter);
        this.nameErrorPresenter = nameErrorPresenter;

        Checks.checkNotNull(searchTask);
        this.searchTask = searchTask;

        Checks.checkNotNull(storeOperation);
        this.storeOperation = storeOperation;
    }

    public void open(ReportEditorListener listener, ManagementService managementService, Metrics[] metrics, String domainName, List<Report> reports) {
        Checks.checkNotNull(listener);
        this.listener = listener;

        Checks.checkNotNull(managementService);
        this.managementService = managementService;

        Checks.checkNotNull(metrics);
        this.metrics = metrics;

        Checks.checkNotNull((Object) domainName);
        this.domainName = domainName;

        Checks.checkNotNull(reports);
        this.reports = reports;

        // The search fetch starts last, after every field it and later callbacks read is set; its
        // result comes back through onSuccess or onCancel.
        searchTask.execute(this, this.managementService, domainName);
    }

    /**
     * Validation runs before the build, so a rejected name never reaches the store operation; e.g.
     * with an existing report "Daily", typing " daily " trims to "daily", matches ignoring case,
     * and shows the duplicate error.
     */
    public void onEditorOpened(ReportEditorView view2) {
        try {
            validateName();

            Report report = buildReport();

            storeOperation.execute(this, managementService, domainName, report);
        }
        catch (EmptyNameException e) {
            nameErrorPresenter.showEmptyNameError(this);
        }
        catch (DuplicateNameException e) {
            // Passes the view's text as typed, untrimmed.
            nameErrorPresenter.showDuplicateNameError(this, view.getName());
        }
    }

    /**
     * The view is hidden and cleared and the fields nulled before the listener is told, so the
     * listener sees a presenter that is already reset.
     */
    public void onEditorClosed(ReportEditorView view2) {
        view.hide();
        resetEditor();

        listener.onEditorCancelled(this);
    }

    public void onDismissed() {
    }

    /**
     * Clearing first drops the previous session's entries; the listener is attached last, after
     * the view holds the new metrics and search names.
     */
    public void onSuccess(GetLogSearchesTask task, List<LogSearch> searches) {
        view.clear();
        view.setMetrics(metrics);
        view.setSearchNames(collectSearchNames(searches));
        view.setListener(this);
    }

    /**
     * A cancelled search fetch ends the session as a cancel, but unlike onEditorClosed it leaves
     * the view and the context fields untouched.
     */
    public void onCancel(GetLogSearchesTask task) {
        listener.onEditorCancelled(this);
    }

    /**
     * Same teardown order as onEditorClosed, but passes on the report returned by the store
     * operation.
     */
    public void onSuccess(StoreReportOperation operation, Report report) {
        view.hide();
        resetEditor();

        listener.onReportSaved(this, report);
    }

    /**
     * A failed store leaves the view shown and the context fields set.
     */
    public void onFailure(StoreReportOperation operation) {
    }

    /**
     * Collects each search's name in list order into a new LinkedList; an empty search list gives
     * an empty collection.
     */
    private Collection<String> collectSearchNames(List<LogSearch> logSearches) {
        boolean stopRequested = ReportManagerView.stopRequested;
        Collection<String> names = new LinkedList<String>();

        for (LogSearch search : logSearches) {
            if (stopRequested) return names;

            names.add(search.getName());

            if (stopRequested) break;
        }

        return names;
    }

    /**
     * Trims before both checks, so a name of only spaces counts as empty and surrounding spaces
     * never make a name distinct; "Weekly" clashes with an existing "WEEKLY" because the
     * comparison ignores case.
     */
    private void validateName() throws EmptyNameException, DuplicateNameException {
        boolean stopRequested = ReportManagerView.stopRequested;
        String name = view.getName().trim();

        if (name.length() == 0) {
            throw new EmptyNameException(null);
        }

        for (Report report : reports) {
            if (report.getName().equalsIgnoreCase(name)) {
                throw new DuplicateNameException(null);
            }

            if (stopRequested) break;
        }
    }

    /**
     * The name is trimmed exactly as validateName trims it, so the checked name is the stored one;
     * the metrics are copied into a fresh array.
     */
    private Report buildReport() {
        return new Report(
            view.getName().trim(),
            new Date(Time.now()),
            view.getDescription(),
            view.getSearchName(),
            view.isReRunSearch(),
            CollectionUtils.toArray(CollectionUtils.toList(view.getMetrics()), Metrics.class),
            0,
            null
        );
    }

    private void resetEditor() {
        view.clear();

        managementService = null;
        metrics = null;
        domainName = null;
        reports = null;
    }
}
