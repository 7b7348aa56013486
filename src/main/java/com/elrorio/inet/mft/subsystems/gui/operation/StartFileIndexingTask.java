/*
 * Starts file indexing through a ManagementService as a BackgroundTask and reports to a
 * TriggerListener through onStarted or onStopped. startIndexing needs only a listener and a
 * service, both checked for null, before launch; no domain or result is involved.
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

public class StartFileIndexingTask extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog handler;
    private TriggerListener listener;
    private ManagementService service;

    public StartFileIndexingTask(TaskView view, ErrorDialog handler) {
        super(view);
        Checks.requireNonNull(handler);
        this.handler = handler;
    }

    public static StartFileIndexingTask create(Component parent) {
        return new StartFileIndexingTask(new GlassPaneView(parent), new ErrorDialog(parent));
    }

    public void startIndexing(TriggerListener listener, ManagementService service) {
        Checks.requireNonNull(listener);
        this.listener = listener;
        Checks.requireNonNull(service);
        this.service = service;
        launch();
    }

    public void onDialogEvent(ErrorDialog e) {
        handler.close();
        // A failure shown by the dialog is reported as onStopped once the dialog raises its event.
        listener.onStopped(this);
    }

    @Override
    protected void doWork() throws Exception {
        // One call with no arguments; any exception it throws leads to onError and the error
        // dialog.
        service.startFileIndexing();
    }

    @Override
    protected void onFinished() {
        listener.onStarted(this);
    }

    @Override
    protected void onCancelled() {
        listener.onStopped(this);
    }

    @Override
    protected void onError(Exception e) {
        handler.setError(e);
        handler.show(this);
    }
}
