/*
 * Sends a JmxServiceConfiguration to ManagementService as a BackgroundTask and reports to a
 * JmxServiceEditorListener. execute null-checks and stores the listener, service and
 * configuration, then calls launch. doWork writes the configuration held in an AtomicReference.
 * onFinished passes that same object to onSucceeded and clears the reference. Cancellation, or
 * closing the error dialog opened by onError, ends with onFinished.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.JmxServiceConfiguration;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class SetJmxConfigurationOperation extends BackgroundTask implements ErrorDialogListener {

    public static SetJmxConfigurationOperation create(Component component) {
        return new SetJmxConfigurationOperation(new GlassPaneView(component), new ErrorDialog(component));
    }

    private final ErrorDialog errorHandler;
    private JmxServiceEditorListener listener;
    private ManagementService managementService;

    /**
     * Holds the configuration from execute until the task ends. onDialogEvent and onFinished both
     * clear it, while onCancelled leaves it set.
     */
    private final AtomicReference<JmxServiceConfiguration> jmxConfiguration;


    public SetJmxConfigurationOperation(TaskView taskView, ErrorDialog errorHandler) {
        super(taskView);

        Checks.notNull(errorHandler);
        this.errorHandler = errorHandler;

        jmxConfiguration = new AtomicReference<JmxServiceConfiguration>();
    }

    /**
     * Every argument is null-checked before launch, so a null stops here before any work starts.
     */
    public void execute(JmxServiceEditorListener listener, ManagementService managementService, JmxServiceConfiguration jmxConfiguration) {
        Checks.notNull(listener);
        this.listener = listener;

        Checks.notNull(managementService);
        this.managementService = managementService;

        Checks.notNull(jmxConfiguration);
        this.jmxConfiguration.set(jmxConfiguration);

        launch();
    }

    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog errorDialog) {
        errorHandler.close();
        // Drops the configuration that failed to apply before telling the listener the task is
        // over.
        jmxConfiguration.set(null);
        listener.onFinished(this);
    }

    @Override
    protected void doWork() throws Exception {
        managementService.setJmxServiceConfiguration(jmxConfiguration.get());
    }

    @Override
    protected void onFinished() {
        // The listener gets the object that was sent, not one read back from the server.
        listener.onSucceeded(this, jmxConfiguration.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.onFinished(this);
    }

    @Override
    protected void onError(Exception e) {
        errorHandler.setError(e);
        errorHandler.show(this);
    }

}
