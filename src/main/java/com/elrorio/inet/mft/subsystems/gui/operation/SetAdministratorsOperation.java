package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.Administrator;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Set administrators operation implementation.
 */
public class SetAdministratorsOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog errorHandler;
    /**
     * prepare fills this with the set to write, doWork sends it, and onFinished returns that same
     * set to the callback.
     */
    private final AtomicReference<Set<Administrator>> result;

    private AdministratorSetCallback callback;
    private ManagementService managementService;

    /**
     * Create {@link SetAdministratorsOperation}
     *
     * @param component panel wrapping root pane for {@link GlassPaneView} and parent for dialog view of {@link ErrorDialog}
     */
    public static SetAdministratorsOperation create(Component component) {
        return new SetAdministratorsOperation(new GlassPaneView(component), new ErrorDialog(component));
    }

    /**
     * @see BackgroundTask#BackgroundTask
     */
    public SetAdministratorsOperation(TaskView taskView, ErrorDialog errorHandler) {
        super(taskView);
        Checks.notNull(errorHandler);
        this.errorHandler = errorHandler;

        this.result = new AtomicReference<Set<Administrator>>();
    }

    /**
     * Configures and executes this task.
     *
     * @param callback          the result callback
     * @param managementService a {@link ManagementService}
     * @param administrators    the administrators
     */
    public void prepare(AdministratorSetCallback callback, ManagementService managementService, Set<Administrator> administrators) {
        Checks.notNull(callback);
        this.callback = callback;

        Checks.notNull(managementService);
        this.managementService = managementService;

        Checks.notNull(administrators);
        this.result.set(administrators);

        // The set is stored before launch() because doWork reads it from the reference.
        launch();
    }

    /**
     * Handles the error dialog: clears the error, drops the result and notifies the callback.
     */
    @Override
    public void onDialogEvent(ErrorDialog errorDialog) {
        errorHandler.clearError();
        result.set(null);
        // The error path ends in onDone, not onResult, so the set is not handed back after a
        // failed write.
        callback.onDone(this);
    }

    @Override
    protected void doWork() throws Exception {
        // The whole set is passed in one call to setAdministrators.
        this.managementService.setAdministrators(result.get());
    }

    @Override
    protected void onFinished() {
        // On success the callback receives the set passed to prepare, and the reference is
        // cleared.
        callback.onResult(this, result.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        callback.onDone(this);
    }

    @Override
    protected void onError(Exception error) {
        errorHandler.setError(error);
        // The dialog's listener is this task, so dismissing it is handled by onDialogEvent.
        errorHandler.show(this);
    }
}
