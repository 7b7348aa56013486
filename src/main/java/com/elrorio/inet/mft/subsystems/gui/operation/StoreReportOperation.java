/*
 * Stores a Report for a domain through ManagementService in a BackgroundTask and reports the
 * outcome to a ReportCallback. execute checks and stores the callback, the service, the domain and
 * the report before launch. doWork sends the report to storeReport, and onFinished returns it to
 * onSuccess while clearing the reference. A cancellation calls onFailure directly. onError shows
 * the exception in the ErrorDialog, with this operation as the listener.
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

public class StoreReportOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog errorView;

    /**
     * Carries the report from execute to doWork and onFinished; a success or the error dialog's
     * event empties it.
     */
    private final AtomicReference<Report> report;
    private ReportCallback callback;
    private ManagementService managementService;
    private String domainName;

    public static StoreReportOperation create(Component parentComponent) {
        return new StoreReportOperation(new GlassPaneView(parentComponent), new ErrorDialog(parentComponent));
    }

    public StoreReportOperation(TaskView popupDialogView, ErrorDialog errorView) {
        super(popupDialogView);

        notNull(errorView);
        this.errorView = errorView;

        report = new AtomicReference<>();
    }

    public void execute(ReportCallback callback, ManagementService managementService, String domain, Report report) {
        notNull(callback);
        this.callback = callback;

        notNull(managementService);
        this.managementService = managementService;

        notNull(domain);
        this.domainName = domain;

        notNull(report);
        this.report.set(report);

        launch();
    }

    @Override
    public void onDialogEvent(ErrorDialog source) {
        errorView.close();

        // Reached when the ErrorDialog from onError fires its event. It closes the dialog and
        // drops the report, so failure is reported only after the error has been shown.
        report.set(null);
        callback.onFailure(this);
    }

    @Override
    protected void doWork() throws Exception {
        managementService.storeReport(domainName, report.get());
    }

    @Override
    protected void onFinished() {
        // getAndSet(null) returns the report to the callback and leaves the reference empty.
        callback.onSuccess(this, report.getAndSet(null));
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
