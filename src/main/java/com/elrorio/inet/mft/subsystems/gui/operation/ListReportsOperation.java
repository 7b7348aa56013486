/*
 * Fetches a domain's reports through ManagementService in a BackgroundTask and delivers them to a
 * ReportsCallback. execute stores the callback, the service and the domain name, then launches.
 * doWork stores the fetched Report array in the reports reference, and onFinished removes it for
 * onSuccess. A cancellation calls onFailure directly. An exception is shown in the ErrorDialog,
 * and that dialog's event closes it, drops any stored reports and calls onFailure.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import static com.elrorio.util.Checks.notNull;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class ListReportsOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog errorView;

    /**
     * Empty until doWork fills it, so it carries the fetched array from doWork to onFinished, with
     * AtomicReference visibility across threads.
     */
    private final AtomicReference<Report[]> reports;
    private ReportsCallback callback;
    private ManagementService managementService;
    private String domainName;

    public static ListReportsOperation create(Component parentComponent) {
        return new ListReportsOperation(new GlassPaneView(parentComponent), new ErrorDialog(parentComponent));
    }

    public ListReportsOperation(TaskView popupDialogView, ErrorDialog errorView) {
        super(popupDialogView);

        notNull(errorView);
        this.errorView = errorView;

        reports = new AtomicReference<>();
    }

    public void execute(ReportsCallback callback, ManagementService managementService, String domain) {
        notNull(callback);
        this.callback = callback;

        notNull(managementService);
        this.managementService = managementService;

        notNull(domain);
        this.domainName = domain;

        launch();
    }

    @Override
    public void onDialogEvent(ErrorDialog source) {
        errorView.close();

        reports.set(null);
        callback.onFailure(this);
    }

    @Override
    protected void doWork() throws Exception {
        reports.set(managementService.getReports(domainName));
    }

    @Override
    protected void onFinished() {
        // getAndSet(null) delivers the array and clears the reference in one step, so no copy of
        // the result stays in the operation.
        callback.onSuccess(this, reports.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        callback.onFailure(this);
    }

    @Override
    protected void onError(Exception exception) {
        errorView.setError(exception);
        errorView.show(this);
    }
}
