/*
 * Fetches one result of a named log search in a domain and returns it as a String to a
 * NameCallback. execute checks and stores domain and search name, records the index and calls the
 * inherited launch(). Unlike the store and delete tasks, pending starts empty and is filled by
 * doWork with the service's reply. onFinished hands that reply to onSuccess and clears it. An
 * error goes to the ErrorDialog, and its dismissal reports onCancel.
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
import java.util.concurrent.atomic.AtomicReference;

public class GetLogSearchResultTask extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog view;
    private final AtomicReference<String> pending;
    private NameCallback callback;
    private ManagementService service;
    private String domain;
    private String searchName;
    /**
     * Not range-checked here: whatever index the caller gives goes straight to getLogSearchResult.
     */
    private int resultIndex;

    public static GetLogSearchResultTask create(Component component) {
        return new GetLogSearchResultTask(
                new GlassPaneView(component),
                new ErrorDialog(component)
        );
    }

    public GetLogSearchResultTask(TaskView view, ErrorDialog errorDialog) {
        super(view);

        Checks.notNull(errorDialog);

        this.view = errorDialog;

        pending = new AtomicReference<String>();
    }

    public void execute(NameCallback callback, ManagementService service, String domain, String searchName, int resultIndex) {
        Checks.notNull(callback);

        this.callback = callback;

        Checks.notNull(service);

        this.service = service;

        Checks.notNull((Object) domain);

        this.domain = domain;

        Checks.notNull((Object) searchName);

        this.searchName = searchName;

        this.resultIndex = resultIndex;

        launch();
    }

    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog event) {
        view.clearError();

        pending.set(null);

        callback.onCancel(this);
    }

    @Override
    protected void doWork() throws Exception {
        // The reply is parked in pending because doWork has no return value; onFinished is where
        // it reaches the callback.
        pending.set(service.getLogSearchResult(domain, searchName, resultIndex));
    }

    @Override
    protected void onFinished() {
        // If the service returned null, onSuccess receives null as well.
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
