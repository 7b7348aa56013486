/*
 * Runs a named monitor in one domain through a ManagementService as a BackgroundTask and tells a
 * StringValueListener the outcome. runMonitor requires listener, service, domain and monitor name
 * to be non-null, stores them and calls launch. doWork only triggers the monitor and returns
 * nothing, so success reports the monitor name itself.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;

public class RunMonitorTask extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog handler;
    private StringValueListener listener;
    private ManagementService service;
    private String domain;
    private String monitorName;

    public RunMonitorTask(TaskView view, ErrorDialog handler) {
        super(view);
        Checks.requireNonNull(handler);
        this.handler = handler;
    }

    public static RunMonitorTask create(Component parent) {
        return new RunMonitorTask(new GlassPaneView(parent), new ErrorDialog(parent));
    }

    public void runMonitor(StringValueListener listener, ManagementService service, String domain, String monitorName) {
        Checks.requireNonNull(listener);
        this.listener = listener;
        Checks.requireNonNull(service);
        this.service = service;
        Checks.requireNonNull((Object) domain);
        this.domain = domain;
        Checks.requireNonNull((Object) monitorName);
        this.monitorName = monitorName;
        launch();
    }

    public void onDialogEvent(ErrorDialog e) {
        handler.close();
        listener.onFailure(this);
    }

    @Override
    protected void doWork() throws Exception {
        service.runMonitor(domain, monitorName);
    }

    @Override
    protected void onFinished() {
        // The value handed to onSuccess is the monitor name given to runMonitor, not anything
        // returned by the service.
        listener.onSuccess(this, monitorName);
    }

    @Override
    protected void onCancelled() {
        listener.onFailure(this);
    }

    @Override
    protected void onError(Exception e) {
        // show(this) makes this task the dialog's listener, so onFailure waits for onDialogEvent.
        handler.setError(e);
        handler.show(this);
    }
}
