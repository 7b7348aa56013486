/*
 * Saves a DomainsAutoStart setting through ManagementService and returns that same object to a
 * DomainsAutoStartCallback. No domain argument is taken: the setting goes to setDomainsAutostart
 * as given. execute checks callback, service and setting, parks the setting in pending and calls
 * the inherited launch(). onFinished hands it to onSuccess and clears pending. Errors show the
 * ErrorDialog, whose dismissal reports onCancel.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.DomainsAutoStart;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class SetDomainsAutostartTask extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog view;
    private final AtomicReference<DomainsAutoStart> pending;
    private DomainsAutoStartCallback callback;
    private ManagementService service;

    public static SetDomainsAutostartTask create(Component component) {
        return new SetDomainsAutostartTask(
                new GlassPaneView(component),
                new ErrorDialog(component)
        );
    }

    public SetDomainsAutostartTask(TaskView view, ErrorDialog errorDialog) {
        super(view);

        Checks.notNull(errorDialog);

        this.view = errorDialog;

        pending = new AtomicReference<DomainsAutoStart>();
    }

    public void execute(DomainsAutoStartCallback callback, ManagementService service, DomainsAutoStart autoStart) {
        Checks.notNull(callback);

        this.callback = callback;

        Checks.notNull(service);

        this.service = service;

        Checks.notNull(autoStart);

        pending.set(autoStart);

        launch();
    }

    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog event) {
        view.clearError();

        // Drops the unsaved setting so it cannot be reported later.
        pending.set(null);

        callback.onCancel(this);
    }

    @Override
    protected void doWork() throws Exception {
        // get() rather than getAndSet keeps the object for onFinished, which clears pending while
        // passing it on.
        service.setDomainsAutostart(pending.get());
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
