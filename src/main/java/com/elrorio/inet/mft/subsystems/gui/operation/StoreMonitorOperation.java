/*
 * Stores a DirectoryMonitor for a domain through ManagementService in a BackgroundTask and reports
 * the outcome to a DirectoryMonitorCallback. execute checks and stores the callback, the service,
 * the domain name and the monitor, then launches. doWork sends the monitor to storeMonitor, and
 * onFinished returns that same monitor to onSuccess while emptying the reference. A cancellation
 * calls onFailure directly. An exception is shown in the ErrorDialog, and onFailure follows that
 * dialog's event.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.monitor.DirectoryMonitor;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import static com.elrorio.util.Checks.notNull;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class StoreMonitorOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog errorView;

    /**
     * Carries the monitor from execute to doWork and onFinished; it is emptied on success and
     * after the error dialog, but not on cancellation.
     */
    private final AtomicReference<DirectoryMonitor> monitor;
    private DirectoryMonitorCallback callback;
    private ManagementService managementService;
    private String domainName;

    public static StoreMonitorOperation create(Component parentComponent) {
        return new StoreMonitorOperation(new GlassPaneView(parentComponent), new ErrorDialog(parentComponent));
    }

    public StoreMonitorOperation(TaskView popupDialogView, ErrorDialog errorView) {
        super(popupDialogView);

        notNull(errorView);
        this.errorView = errorView;

        monitor = new AtomicReference<>();
    }

    public void execute(DirectoryMonitorCallback callback, ManagementService managementService, String domainName, DirectoryMonitor monitor) {
        notNull(callback);
        this.callback = callback;

        notNull(managementService);
        this.managementService = managementService;

        notNull(domainName);
        this.domainName = domainName;

        notNull(monitor);
        this.monitor.set(monitor);

        launch();
    }

    @Override
    public void onDialogEvent(ErrorDialog source) {
        errorView.close();

        monitor.set(null);
        callback.onFailure(this);
    }

    @Override
    protected void doWork() throws Exception {
        managementService.storeMonitor(domainName, monitor.get());
    }

    @Override
    protected void onFinished() {
        // getAndSet(null) delivers the monitor and clears the reference in one step.
        callback.onSuccess(this, monitor.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        // Reports failure without clearing the monitor, so the DirectoryMonitor given to execute
        // stays held by this operation.
        callback.onFailure(this);
    }

    @Override
    protected void onError(Exception exception) {
        errorView.setError(exception);
        errorView.show(this);
    }
}
