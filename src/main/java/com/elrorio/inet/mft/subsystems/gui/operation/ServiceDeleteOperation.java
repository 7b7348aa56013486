/*
 * Deletes a service from a named server instance as a background task. start checks and stores the
 * listener, the management service, the instance name and the ServiceDescriptor, then launches.
 * doWork passes the instance name and the full descriptor to deleteService. On success the
 * listener's done gets the descriptor back. Cancellation, and dismissal of the dialog shown for an
 * error, both lead to the listener's cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.ErrorReporter;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class ServiceDeleteOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorReporter reporter;
    /**
     * Holds the descriptor from start until onFinished takes it with getAndSet or the error-dialog
     * path sets it to null.
     */
    private final AtomicReference<ServiceDescriptor> descriptorRef;

    private ServiceConfigListener listener;
    private ManagementService managementService;
    private String instanceName;

    public static ServiceDeleteOperation create(Component owner) {
        return new ServiceDeleteOperation(new GlassPaneView(owner),
                                                   new ErrorReporter(owner));
    }

    public ServiceDeleteOperation(TaskView view, ErrorReporter reporter) {
        super(view);
        Checks.notNull(reporter);
        this.reporter = reporter;
        descriptorRef = new AtomicReference<ServiceDescriptor>();
    }

    public void start(ServiceConfigListener listener, ManagementService managementService,
                           String instanceName, ServiceDescriptor descriptor) {

        Checks.notNull(listener);
        this.listener = listener;

        Checks.notNull(managementService);
        this.managementService = managementService;

        Checks.notNull((Object) instanceName);
        this.instanceName = instanceName;

        Checks.notNull(descriptor);
        descriptorRef.set(descriptor);

        // Launching comes after the checks, so a null argument stops start before any background
        // work begins.
        launch();
    }

    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog source) {
        reporter.reset();
        descriptorRef.set(null);
        // A failed delete reaches the listener as cancelled once the dialog is dismissed, after
        // the reporter is reset.
        listener.cancelled(this);
    }

    @Override
    protected void doWork() throws Exception {
        // Unlike the reverse-proxy and trading-partner deletes, the whole descriptor is sent here,
        // not just a name.
        managementService.deleteService(instanceName, descriptorRef.get());
    }

    @Override
    protected void onFinished() {
        // The listener receives the deleted service's descriptor, and the reference is left empty.
        listener.done(this, descriptorRef.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.cancelled(this);
    }

    @Override
    protected void onError(Exception e) {
        reporter.report(e);
        // Registers this object so that dismissing the error dialog calls onDialogEvent.
        reporter.setListener(this);
    }

}
