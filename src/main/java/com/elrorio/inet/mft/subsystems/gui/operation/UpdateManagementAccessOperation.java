/*
 * Stores a new management access configuration on a management service as a background task, then
 * reports the outcome to a listener. execute records the listener, the service and the
 * configuration, and only then calls launch. doWork pushes the configuration to the service. On
 * success the configuration is handed to onSucceeded and cleared. On cancellation only onFinished
 * is reported. On error a dialog is shown, and dismissing it clears the configuration and reports
 * onFinished. The configuration sits in an AtomicReference because execute, doWork and the
 * completion callbacks all read or clear it.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.ManagementAccessServiceConfiguration;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class UpdateManagementAccessOperation extends BackgroundTask implements ErrorDialogListener {

    /**
     * Both the glass-pane view and the error dialog are attached to the same component.
     */
    public static UpdateManagementAccessOperation create(Component component) {
        return new UpdateManagementAccessOperation(new GlassPaneView(component), new ErrorDialog(component));
    }

    private final ErrorDialog errorHandler;
    private final AtomicReference<ManagementAccessServiceConfiguration> configuration;
    /**
     * Set by each call to execute and null before the first one, so a callback must not run before
     * execute.
     */
    private UpdateManagementAccessListener listener;
    private ManagementService managementService;

    public UpdateManagementAccessOperation(TaskView taskView, ErrorDialog errorHandler) {
        super(taskView);

        // Only the error dialog is null-checked here; the task view goes to the superclass as it
        // is.
        Checks.notNull(errorHandler);
        this.errorHandler = errorHandler;

        configuration = new AtomicReference<ManagementAccessServiceConfiguration>();
    }

    /**
     * Each argument must be non-null. All three are stored before launch() so doWork and the
     * callbacks find them, and reusing the instance replaces the previous listener and service.
     */
    public void execute(UpdateManagementAccessListener listener, ManagementService managementService,
                        ManagementAccessServiceConfiguration configuration) {
        Checks.notNull(listener);
        this.listener = listener;

        Checks.notNull(managementService);
        this.managementService = managementService;

        Checks.notNull(configuration);
        this.configuration.set(configuration);

        launch();
    }

    /**
     * Runs when the error dialog is dismissed. It closes the dialog, drops the configuration and
     * reports onFinished only, so after a failure the listener never receives a configuration.
     */
    public void onDialogEvent(ErrorDialog source) {
        errorHandler.close();
        configuration.set(null);
        listener.onFinished(this);
    }

    @Override
    protected void doWork() throws Exception {
        managementService.setManagementAccessServiceConfiguration(configuration.get());
    }

    @Override
    protected void onFinished() {
        // getAndSet hands the stored configuration to the listener and clears the reference in a
        // single step.
        listener.onSucceeded(this, configuration.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.onFinished(this);
    }

    @Override
    protected void onError(Exception e) {
        // The listener is told nothing here; reporting waits for onDialogEvent, which this
        // operation implements as the dialog's listener.
        errorHandler.setError(e);
        errorHandler.show(this);
    }
}
