/*
 * Loads the list of log searches defined for a domain and delivers it to a LogSearchCallback.
 * execute checks and stores callback, service and domain, then calls the inherited launch().
 * doWork stores the service's list in pending, and onFinished passes it to onSuccess and resets
 * pending to null. A failure fills and shows the ErrorDialog with this task as listener.
 * Dismissing it clears the error and reports onCancel.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.LogSearch;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class GetLogSearchesTask extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog view;
    /**
     * Empty until doWork runs. It is cleared again on every way out: success, cancellation through
     * the dialog, or a later reset.
     */
    private final AtomicReference<List<LogSearch>> pending;
    private LogSearchCallback callback;
    private ManagementService service;
    private String domain;

    public static GetLogSearchesTask create(Component component) {
        return new GetLogSearchesTask(
                new GlassPaneView(component),
                new ErrorDialog(component)
        );
    }

    public GetLogSearchesTask(TaskView view, ErrorDialog errorDialog) {
        super(view);

        Checks.notNull(errorDialog);

        this.view = errorDialog;

        pending = new AtomicReference<List<LogSearch>>();
    }

    public void execute(LogSearchCallback callback, ManagementService service, String domain) {
        Checks.notNull(callback);

        this.callback = callback;

        Checks.notNull(service);

        this.service = service;

        Checks.notNull((Object) domain);

        this.domain = domain;

        launch();
    }

    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog event) {
        view.clearError();

        // Discards anything stored, so the task holds no list after an error has been dismissed.
        pending.set(null);

        callback.onCancel(this);
    }

    @Override
    protected void doWork() throws Exception {
        pending.set(service.getLogSearches(domain));
    }

    @Override
    protected void onFinished() {
        callback.onSuccess(this, pending.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        callback.onCancel(this);
    }

    @Override
    protected void onError(Exception e) {
        view.setError(e);

        view.show(this);
    }

}
