/*
 * Applies a server management configuration through ManagementService while a glass-pane view
 * covers the parent component. start checks and stores the listener, service and configuration,
 * then calls launch. doWork sends the stored configuration, and onFinished returns that same
 * object to ServerConfigListener.onComplete and clears the reference. A cancel ends in onCancel,
 * and so does an error once the user answers the dialog shown by onError.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.ServerManagementServiceConfiguration;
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

public class SetServerManagementConfigOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorReporter errorHandler;

    /**
     * Carries the configuration from start to doWork and then to onFinished; getAndSet or the
     * dialog handler clears it so it is not kept.
     */
    private final AtomicReference<ServerManagementServiceConfiguration> configuration;

    private ServerConfigListener listener;
    private ManagementService managementService;

    /**
     * Factory that binds the view and the error reporter to the same parent component.
     */
    public static SetServerManagementConfigOperation create(Component parent) {
        return new SetServerManagementConfigOperation(new GlassPaneView(parent), new ErrorReporter(parent));
    }

    public SetServerManagementConfigOperation(TaskView view, ErrorReporter errorHandler) {
        super(view);

        Checks.checkNotNull(errorHandler);
        this.errorHandler = errorHandler;

        configuration = new AtomicReference<ServerManagementServiceConfiguration>();
    }

    /**
     * Null arguments are rejected before launch, so doWork always has a configuration to send.
     */
    public void start(ServerConfigListener listener, ManagementService managementService, ServerManagementServiceConfiguration configuration) {
        Checks.checkNotNull(listener);
        this.listener = listener;

        Checks.checkNotNull(managementService);
        this.managementService = managementService;

        Checks.checkNotNull(configuration);
        this.configuration.set(configuration);

        launch();
    }

    /**
     * The dialog from onError ends here: the reporter closes, the configuration is dropped and the
     * listener sees a cancel.
     */
    public void onDialogEvent(ErrorDialog dialog) {
        errorHandler.close();
        configuration.set(null);

        listener.onCancel(this);
    }

    @Override
    protected void doWork() throws Exception {
        // No result is read back; the listener later receives the same configuration it passed in.
        managementService.setServerManagementServiceConfiguration(configuration.get());
    }

    @Override
    protected void onFinished() {
        listener.onComplete(this, configuration.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.onCancel(this);
    }

    @Override
    protected void onError(Exception e) {
        // Registering after showing the error routes the dialog's event to onDialogEvent.
        errorHandler.showError(e);
        errorHandler.setListener(this);
    }

}
