/*
 * Sends a self-registration configuration to ManagementService behind a glass-pane view and hands
 * that same configuration object back to the listener. start stores the listener and service,
 * parks the config in result, then calls launch. doWork reads result, and onFinished passes it to
 * SelfRegistrationListener.done and clears it. A cancel or a dismissed error dialog calls
 * cancelled instead.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.SelfRegistrationServiceDescriptor;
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

public class SetRegistrationConfigOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorReporter errorHandler;

    /**
     * Holds the input config rather than a value returned by the service, so done receives exactly
     * what start was given.
     */
    private final AtomicReference<SelfRegistrationServiceDescriptor> result;

    private SelfRegistrationListener listener;
    private ManagementService managementService;

    public static SetRegistrationConfigOperation create(Component parent) {
        return new SetRegistrationConfigOperation(new GlassPaneView(parent), new ErrorReporter(parent));
    }

    public SetRegistrationConfigOperation(TaskView view, ErrorReporter errorHandler) {
        super(view);

        Checks.checkNotNull(errorHandler);
        this.errorHandler = errorHandler;

        result = new AtomicReference<>();
    }

    /**
     * A null config is rejected before launch, so doWork never sends null to the service.
     */
    public void start(SelfRegistrationListener listener, ManagementService managementService, SelfRegistrationServiceDescriptor config) {
        Checks.checkNotNull(listener);
        this.listener = listener;

        Checks.checkNotNull(managementService);
        this.managementService = managementService;

        Checks.checkNotNull(config);
        result.set(config);

        launch();
    }

    /**
     * Runs when the dialog raised by onError fires: it drops the config and reports the run as
     * cancelled.
     */
    public void onDialogEvent(ErrorDialog dialog) {
        errorHandler.close();
        result.set(null);

        listener.cancelled(this);
    }

    @Override
    protected void doWork() throws Exception {
        // Nothing the service call returns is kept; success is signalled only by doWork returning
        // without an exception.
        managementService.setRegistrationServiceConfiguration(result.get());
    }

    @Override
    protected void onFinished() {
        listener.done(this, result.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.cancelled(this);
    }

    @Override
    protected void onError(Exception e) {
        // The error is shown first, and this object is then registered so that the dialog's event
        // arrives at onDialogEvent.
        errorHandler.showError(e);
        errorHandler.setListener(this);
    }

}
