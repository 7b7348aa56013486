/*
 * Runs a datastore service test for one ServiceDescriptor through ManagementService behind a
 * glass-pane view. Errors go to an AuthenticationErrorReporter instead of the plain ErrorReporter.
 * start stores the listener, service and descriptor, then calls launch. doWork tests the stored
 * descriptor, and onFinished returns it to ServiceTestListener.done. A cancel, or an error whose
 * dialog the user then answers, calls cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AuthenticationErrorReporter;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class TestDatastoreServiceOperation extends BackgroundTask implements ErrorDialogListener {

    /**
     * AuthenticationErrorReporter is used for display, with close and setListener called on it
     * just as the other operations call them on their reporter.
     */
    private final AuthenticationErrorReporter errorHandler;

    /**
     * Holds the descriptor under test; onFinished returns it unchanged to the listener, because
     * the test call yields nothing that is stored.
     */
    private final AtomicReference<ServiceDescriptor> result;

    private ServiceTestListener listener;
    private ManagementService managementService;

    /**
     * Factory that binds the glass-pane view and the authentication error reporter to the same
     * parent component.
     */
    public static TestDatastoreServiceOperation create(Component parent) {
        return new TestDatastoreServiceOperation(
                new GlassPaneView(parent),
                new AuthenticationErrorReporter(parent)
        );
    }

    public TestDatastoreServiceOperation(TaskView view, AuthenticationErrorReporter errorHandler) {
        super(view);

        Checks.checkNotNull(errorHandler);
        this.errorHandler = errorHandler;

        result = new AtomicReference<>();
    }

    public void start(ServiceTestListener listener, ManagementService managementService, ServiceDescriptor descriptor) {
        Checks.checkNotNull(listener);
        this.listener = listener;

        Checks.checkNotNull(managementService);
        this.managementService = managementService;

        Checks.checkNotNull(descriptor);
        result.set(descriptor);

        launch();
    }

    /**
     * When the error dialog fires, the descriptor is dropped and the run is reported as cancelled.
     */
    public void onDialogEvent(ErrorDialog dialog) {
        errorHandler.close();
        result.set(null);

        listener.cancelled(this);
    }

    @Override
    protected void doWork() throws Exception {
        // A failed test surfaces as an exception from this call, which sends control to onError.
        managementService.testDatastoreService(result.get());
    }

    @Override
    protected void onFinished() {
        // getAndSet delivers the descriptor and clears the reference in one step.
        listener.done(this, result.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.cancelled(this);
    }

    @Override
    protected void onError(Exception e) {
        errorHandler.showError(e);
        errorHandler.setListener(this);
    }

}
