/*
 * Deletes a DirectoryMonitor from a domain through ManagementService as a BackgroundTask, and
 * reports to a DirectoryMonitorEditorListener. execute stores the listener, service, domain and
 * monitor, then calls launch. doWork deletes by the monitor's name. On finishing, onSucceeded
 * receives the monitor object itself. Cancellation, or dismissing the error dialog that onError
 * opens, leads to onFinished.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.monitor.DirectoryMonitor;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class DeleteMonitorOperation extends BackgroundTask implements ErrorDialogListener {

    public static DeleteMonitorOperation create(Component component) {
        return new DeleteMonitorOperation(new GlassPaneView(component), new ErrorDialog(component));
    }

    private final ErrorDialog errorHandler;
    private DirectoryMonitorEditorListener listener;
    private ManagementService managementService;
    private String domainName;
    /**
     * Holds the monitor between execute and onFinished. There, getAndSet(null) hands it over and
     * clears the field in one step.
     */
    private final AtomicReference<DirectoryMonitor> monitor;


    public DeleteMonitorOperation(TaskView taskView, ErrorDialog errorHandler) {
        super(taskView);

        Checks.notNull(errorHandler);
        this.errorHandler = errorHandler;

        monitor = new AtomicReference<DirectoryMonitor>();
    }

    public void execute(DirectoryMonitorEditorListener listener, ManagementService managementService, String domainName, DirectoryMonitor monitor) {
        Checks.notNull(listener);
        this.listener = listener;

        Checks.notNull(managementService);
        this.managementService = managementService;

        // The (Object) cast steers overload resolution to the Object-typed notNull.
        Checks.notNull((Object) domainName);
        this.domainName = domainName;

        Checks.notNull(monitor);
        this.monitor.set(monitor);

        launch();
    }

    /**
     * Called by the error dialog shown in onError, which receives this task as its listener. The
     * monitor reference is left set here, while onFinished clears it.
     */
    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog errorDialog) {
        errorHandler.close();
        listener.onFinished(this);
    }

    @Override
    protected void doWork() throws Exception {
        // Only the name goes to the service. The whole monitor is kept for the success report.
        managementService.deleteMonitor(domainName, monitor.get().getName());
    }

    @Override
    protected void onFinished() {
        listener.onSucceeded(this, monitor.getAndSet(null));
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
