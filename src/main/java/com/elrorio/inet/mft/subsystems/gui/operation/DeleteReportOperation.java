/*
 * Deletes a Report from a domain through ManagementService as a BackgroundTask, and reports to a
 * ReportEditorListener. execute null-checks and stores the listener, service, domain and report,
 * then calls launch. doWork deletes by the report's name. onFinished hands the report object to
 * onSucceeded. Cancellation, or dismissing the error dialog that onError opens, ends with
 * onFinished.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class DeleteReportOperation extends BackgroundTask implements ErrorDialogListener {

    public static DeleteReportOperation create(Component component) {
        return new DeleteReportOperation(new GlassPaneView(component), new ErrorDialog(component));
    }

    private final ErrorDialog errorHandler;
    private ReportEditorListener listener;
    private ManagementService managementService;
    private String domainName;
    /**
     * Keeps the report from execute until onFinished, where getAndSet(null) passes it on and
     * clears it in one step.
     */
    private final AtomicReference<Report> report;


    public DeleteReportOperation(TaskView taskView, ErrorDialog errorHandler) {
        super(taskView);

        Checks.notNull(errorHandler);
        this.errorHandler = errorHandler;

        report = new AtomicReference<Report>();
    }

    public void execute(ReportEditorListener listener, ManagementService managementService, String domainName, Report report) {
        Checks.notNull(listener);
        this.listener = listener;

        Checks.notNull(managementService);
        this.managementService = managementService;

        // The (Object) cast steers overload resolution to the Object-typed notNull.
        Checks.notNull((Object) domainName);
        this.domainName = domainName;

        Checks.notNull(report);
        this.report.set(report);

        launch();
    }

    /**
     * Runs when the error dialog, given this task in onError, reports back. It closes the dialog
     * and ends with onFinished, without clearing the report.
     */
    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog errorDialog) {
        errorHandler.close();
        listener.onFinished(this);
    }

    @Override
    protected void doWork() throws Exception {
        // Only the report's name is sent for deletion.
        managementService.deleteReport(domainName, report.get().getName());
    }

    @Override
    protected void onFinished() {
        listener.onSucceeded(this, report.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.onFinished(this);
    }

    @Override
    protected void onError(Exception e) {
        errorHandler.setError(e);
        errorHandler.show(this);
    }

}
