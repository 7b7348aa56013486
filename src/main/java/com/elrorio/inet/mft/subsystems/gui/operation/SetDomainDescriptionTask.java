/*
 * Sends a new description for a domain to ManagementService and reports through a
 * MonitorPanelCallback. That callback receives onAdd on success, and onRemove on cancellation or
 * after an error dialog is dismissed. execute checks its arguments, keeps the description in
 * pending and calls the inherited launch(). Neither callback method receives the description, only
 * the task.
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

public class SetDomainDescriptionTask extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog view;
    private final AtomicReference<String> pending;
    private MonitorPanelCallback callback;
    private ManagementService service;
    private String domain;

    public static SetDomainDescriptionTask create(Component component) {
        return new SetDomainDescriptionTask(
                new GlassPaneView(component),
                new ErrorDialog(component)
        );
    }

    public SetDomainDescriptionTask(TaskView view, ErrorDialog errorDialog) {
        super(view);

        Checks.notNull(errorDialog);

        this.view = errorDialog;

        pending = new AtomicReference<String>();
    }

    public void execute(MonitorPanelCallback callback, ManagementService service, String domain, String description) {
        Checks.notNull(callback);

        this.callback = callback;

        Checks.notNull(service);

        this.service = service;

        Checks.notNull((Object) domain);

        this.domain = domain;

        Checks.notNull((Object) description);

        pending.set(description);

        launch();
    }

    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog event) {
        view.clearError();

        pending.set(null);

        // Dismissing an error is reported exactly like a cancellation, through onRemove.
        callback.onRemove(this);
    }

    @Override
    protected void doWork() throws Exception {
        // getAndSet(null) takes the description out as it is sent. pending is therefore already
        // empty when onFinished runs, which is why onFinished passes nothing but the task.
        service.setDomainDescription(domain, pending.getAndSet(null));
    }

    @Override
    protected void onFinished() {
        callback.onAdd(this);
    }

    @Override
    protected void onCancelled() {
        callback.onRemove(this);
    }

    @Override
    protected void onError(Exception e) {
        view.setError(e);

        view.show(this);
    }

}
