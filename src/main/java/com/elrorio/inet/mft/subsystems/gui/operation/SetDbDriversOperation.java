package com.elrorio.inet.mft.subsystems.gui.operation;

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

/**
 * Set db drivers operation implementation allows to register db drivers.
 */
public class SetDbDriversOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog errorHandler;
    /**
     * Holds the driver names as an array. prepare fills it, doWork sends it, and onFinished hands
     * it back.
     */
    private final AtomicReference<String[]> result;

    private StringArrayDialogCallback callback;
    private ManagementService managementService;

    /**
     * Create {@link SetDbDriversOperation}
     *
     * @param component panel wrapping root pane for {@link GlassPaneView} and parent for dialog view of {@link ErrorDialog}
     */
    public static SetDbDriversOperation create(Component component) {
        return new SetDbDriversOperation(new GlassPaneView(component), new ErrorDialog(component));
    }

    /**
     * @see BackgroundTask#BackgroundTask
     */
    public SetDbDriversOperation(TaskView taskView, ErrorDialog errorHandler) {
        super(taskView);
        Checks.notNull(errorHandler);
        this.errorHandler = errorHandler;
        this.result = new AtomicReference<String[]>();
    }

    /**
     * Configures and executes this task.
     *
     * @param callback          the result callback
     * @param managementService a {@link ManagementService}
     * @param result            the db drivers
     */
    public void prepare(StringArrayDialogCallback callback, ManagementService managementService, List<String> result) {
        Checks.notNull(callback);
        this.callback = callback;

        Checks.notNull(managementService);
        this.managementService = managementService;

        // The parameter named result shadows the field, so this.result is the reference. The list
        // is copied into an array of matching size: two drivers give a two-element array, and an
        // empty list gives an empty array that is still sent. result.size() is read here, so the
        // list must not be null.
        this.result.set(result.toArray(new String[result.size()]));

        launch();
    }

    /**
     * Handles the error dialog: clears the error, drops the result and notifies the callback.
     */
    @Override
    public void onDialogEvent(ErrorDialog errorDialog) {
        errorHandler.clearError();
        result.set(null);
        // The error path ends in onDone, not onResult.
        callback.onDone(this);
    }

    @Override
    protected void doWork() throws Exception {
        this.managementService.setDbDrivers(result.get());
    }

    @Override
    protected void onFinished() {
        // getAndSet(null) returns the array passed to setDbDrivers and clears the reference.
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
