package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;

/**
 * Runs trigger operation.
 *
 */
public class RunTriggerOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog dialog;

    private StringResultListener listener;
    private ManagementService managementService;
    /**
     * Both trigger fields are stored by start and read by doWork and onFinished.
     */
    private String triggerName;
    private String triggerValue;

    /**
     * Creates a new instance of {@code RunTriggerOperation}.
     *
     * @param parent parent component
     * @return new instance of {@code RunTriggerOperation}
     */
    public static RunTriggerOperation create(Component parent) {
        return new RunTriggerOperation(new GlassPaneView(parent), new ErrorDialog(parent));
    }

    /**
     * Creates a new instance of {@code RunTriggerOperation}
     * with the specified {@code taskView} and {@code dialog}.
     *
     * @param taskView operation view
     * @param dialog   errors handler dialog
     */
    public RunTriggerOperation(TaskView taskView, ErrorDialog dialog) {
        super(taskView);
        Checks.checkNotNull(dialog);
        this.dialog = dialog;
    }

    /**
     * Start the operation.
     *
     * @param listener     the listener of server event.
     * @param ms           {@code ManagementService}
     * @param triggerName  trigger name
     * @param triggerValue trigger value
     */
    public void start(StringResultListener listener, ManagementService ms, String triggerName, String triggerValue) {
        // Listener, service, trigger name and value are each checked non-null and stored before
        // launch(), which starts the work that reads them.
        Checks.checkNotNull(listener);
        this.listener = listener;

        Checks.checkNotNull(ms);
        managementService = ms;

        Checks.checkNotNull((Object) triggerName);
        this.triggerName = triggerName;

        Checks.checkNotNull((Object) triggerValue);
        this.triggerValue = triggerValue;

        launch();
    }

    /**
     * Invoked by the error dialog; notifies the listener of failure.
     *
     * @param event
     */
    public void onDialogEvent(ErrorDialog event) {
        // Callback of the dialog shown by onError; only here does an error become a failure for
        // the listener.
        dialog.close();
        listener.onFailure(this);
    }

    /**
     * Invoked by the {@code BackgroundTask} to perform the work.
     * Runs trigger.
     *
     * @throws Exception
     */
    @Override
    protected void doWork() throws Exception {
        // An exception from runTrigger goes to onError, so onFinished runs only when the trigger
        // call returns normally.
        managementService.runTrigger(triggerName, triggerValue);
    }

    /**
     * Invoked by the {@code BackgroundTask} when the operation is finished.
     *
     * @see StringResultListener#onSuccess(RunTriggerOperation, java.lang.String)
     */
    @Override
    protected void onFinished() {
        // The listener receives the trigger value given to start, not a value produced by
        // runTrigger.
        listener.onSuccess(this, triggerValue);
    }

    /**
     * Invoked by the {@code BackgroundTask}; notifies the listener of failure.
     *
     * @see StringResultListener#onFailure(RunTriggerOperation)
     */
    @Override
    protected void onCancelled() {
        // Cancellation reports failure without the dialog.
        listener.onFailure(this);
    }

    /**
     * Invoked by the {@code BackgroundTask}, when an unexpected error occurs.
     * Catch the exception and shows the {@code ErrorDialog}.
     *
     * @param ex
     */
    @Override
    protected void onError(Exception ex) {
        // Passing this makes the dialog call onDialogEvent on this operation.
        dialog.setError(ex);
        dialog.show(this);
    }
}
