/*
 * Stores a Configuration for one named service through ManagementService behind a glass-pane view.
 * start checks and stores the listener, service, service name and configuration, then calls
 * launch. doWork sends the name and configuration together, and onFinished returns the
 * configuration to SetServiceConfigListener.onComplete, clearing the reference. A cancel, or a
 * failure whose dialog the user then answers, reaches onCancel; the service name itself is never
 * passed to the listener.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.management.descriptors.Configuration;
import com.elrorio.inet.mft.subsystems.gui.ErrorReporter;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class SetServiceConfigOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorReporter errorHandler;

    /**
     * Only the configuration is kept in an AtomicReference, because it is the one value handed on
     * at the end and cleared; the service name stays a plain field.
     */
    private final AtomicReference<Configuration> configuration;

    private SetServiceConfigListener listener;
    private ManagementService managementService;
    private String serviceName;

    /**
     * Factory that binds the view and the error reporter to one parent component.
     */
    public static SetServiceConfigOperation create(Component parent) {
        return new SetServiceConfigOperation(new GlassPaneView(parent), new ErrorReporter(parent));
    }

    public SetServiceConfigOperation(TaskView view, ErrorReporter errorHandler) {
        super(view);

        Checks.checkNotNull(errorHandler);
        this.errorHandler = errorHandler;

        configuration = new AtomicReference<>();
    }

    /**
     * Every argument must be non-null; the checks all run before launch, so doWork can use the
     * fields directly.
     */
    public void start(SetServiceConfigListener listener, ManagementService managementService, String serviceName,
                       Configuration configuration) {

        Checks.checkNotNull(listener);
        this.listener = listener;

        Checks.checkNotNull(managementService);
        this.managementService = managementService;

        Checks.checkNotNull((Object) serviceName);
        this.serviceName = serviceName;

        Checks.checkNotNull(configuration);
        this.configuration.set(configuration);

        launch();
    }

    /**
     * Handles the dialog raised by onError: it closes the reporter, drops the configuration and
     * reports a cancel.
     */
    public void onDialogEvent(ErrorDialog dialog) {
        errorHandler.close();
        configuration.set(null);

        listener.onCancel(this);
    }

    @Override
    protected void doWork() throws Exception {
        // The service name and the configuration travel together in one call.
        managementService.setServiceConfiguration(serviceName, configuration.get());
    }

    @Override
    protected void onFinished() {
        // getAndSet passes the configuration on and leaves the reference empty.
        listener.onComplete(this, configuration.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.onCancel(this);
    }

    @Override
    protected void onError(Exception e) {
        errorHandler.showError(e);
        errorHandler.setListener(this);
    }

}
