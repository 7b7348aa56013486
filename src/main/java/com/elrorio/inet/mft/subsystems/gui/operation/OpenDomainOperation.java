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
 * Opens the management service.
 *
 */
public class OpenDomainOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog dialog;

    private ConfigurationListener listener;
    private ManagementService managementService;

    /**
     * Creates a new instance of {@code OpenDomainOperation}.
     *
     * @param parent parent component
     * @return new instance of {@code OpenDomainOperation}
     */
    public static OpenDomainOperation create(Component parent) {
        return new OpenDomainOperation(new GlassPaneView(parent), new ErrorDialog(parent));
    }

    /**
     * Creates a new instance of {@code OpenDomainOperation}
     * with the specified {@code taskView} and {@code dialog}.
     *
     * @param taskView operation view
     * @param dialog   errors handler dialog
     */
    public OpenDomainOperation(TaskView taskView, ErrorDialog dialog) {
        super(taskView);
        Checks.checkNotNull(dialog);
        this.dialog = dialog;
    }

    /**
     * Start the operation.
     *
     * @param listener the listener of server event.
     * @param ms       {@code ManagementService}
     */
    public void start(ConfigurationListener listener, ManagementService ms) {
        // Both fields are set before launch() since doWork and the callbacks use them.
        Checks.checkNotNull(listener);
        this.listener = listener;

        Checks.checkNotNull(ms);
        managementService = ms;

        launch();
    }

    /**
     * Invoked by the error dialog; notifies the listener of failure.
     *
     * @param event
     */
    public void onDialogEvent(ErrorDialog event) {
        // Called back by the dialog shown in onError, so an error reaches the listener as a
        // failure only after the dialog event.
        dialog.close();
        listener.onFailure(this);
    }

    /**
     * Invoked by the {@code BackgroundTask} to perform the work.
     * Opens the management service.
     *
     * @throws Exception
     */
    @Override
    protected void doWork() throws Exception {
        // open() is the only work; any exception it throws goes to onError and the dialog, not
        // straight to the listener.
        managementService.open();
    }

    /**
     * Invoked by the {@code BackgroundTask} when the operation is finished.
     *
     * @see ConfigurationListener#onSuccess(OpenDomainOperation)
     */
    @Override
    protected void onFinished() {
        // Success carries no data; the listener only learns that open() returned normally.
        listener.onSuccess(this);
    }

    /**
     * Invoked by the {@code BackgroundTask}; notifies the listener of failure.
     *
     * @see ConfigurationListener#onFailure(OpenDomainOperation)
     */
    @Override
    protected void onCancelled() {
        // Cancellation reports failure directly, with no dialog.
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
        dialog.setError(ex);
        // The dialog is given this operation as its listener, which leads back to onDialogEvent.
        dialog.show(this);
    }
}
