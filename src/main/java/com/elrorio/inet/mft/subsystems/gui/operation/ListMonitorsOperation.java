/*
 * Fetches a domain's directory monitors through ManagementService in a BackgroundTask and delivers
 * them to a MonitorsCallback. execute stores the callback, the service and the domain name, then
 * launches. doWork puts the fetched DirectoryMonitor array into the monitors reference, and
 * onFinished takes it out for onSuccess. A cancellation calls onFailure. An exception is shown in
 * the ErrorDialog; the dialog's event then closes it, drops any stored result and calls onFailure.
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

public class ListMonitorsOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog errorView;
    /**
     * Starts empty and is filled only by doWork, so it carries the result from doWork to
     * onFinished. The AtomicReference keeps that hand-off visible even if the two hooks run on
     * different threads.
     */
    private final AtomicReference<DirectoryMonitor[]> monitors;
    private MonitorsCallback callback;
    private ManagementService managementService;
    private String domainName;

    public static ListMonitorsOperation create(Component parentComponent) {
        return new ListMonitorsOperation(new GlassPaneView(parentComponent), new ErrorDialog(parentComponent));
    }

    public ListMonitorsOperation(TaskView popupDialogView, ErrorDialog errorView) {
        super(popupDialogView);

        notNull(errorView);
        this.errorView = errorView;

        monitors = new AtomicReference<DirectoryMonitor[]>();
    }

    public void execute(MonitorsCallback callback, ManagementService managementService, String domainName) {
        notNull(callback);
        this.callback = callback;

        notNull(managementService);
        this.managementService = managementService;

        notNull(domainName);
        this.domainName = domainName;

        launch();
    }

    @Override
    public void onDialogEvent(ErrorDialog source) {
        errorView.close();

        monitors.set(null);
        callback.onFailure(this);
    }

    @Override
    protected void doWork() throws Exception {
        monitors.set(managementService.getMonitors(domainName));
    }

    @Override
    protected void onFinished() {
        // getAndSet(null) hands over the array and empties the reference, so the operation keeps
        // no reference to the monitors after delivering them.
        callback.onSuccess(this, monitors.getAndSet(null));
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
