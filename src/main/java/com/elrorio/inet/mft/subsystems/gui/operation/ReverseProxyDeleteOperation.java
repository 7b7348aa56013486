/*
 * Deletes a reverse proxy on a named server instance as a background task. start checks and stores
 * the listener, the management service, the instance name and the proxy's ResourceDescriptor, then
 * launches. doWork sends only the descriptor's name to deleteReverseProxy. On success the
 * listener's done receives the whole descriptor. Cancellation and dismissal of the error
 * reporter's dialog both call cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.subsystems.gui.ErrorReporter;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;
import com.elrorio.util.resources.ResourceDescriptor;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class ReverseProxyDeleteOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorReporter reporter;
    /**
     * Holds the descriptor from start until onFinished hands it on, or until a dismissed error
     * dialog nulls it.
     */
    private final AtomicReference<ResourceDescriptor> descriptorRef;

    private ResourceOperationListener listener;
    private ManagementService managementService;
    private String instanceName;

    public static ReverseProxyDeleteOperation create(Component owner) {
        return new ReverseProxyDeleteOperation(new GlassPaneView(owner),
                                                   new ErrorReporter(owner));
    }

    public ReverseProxyDeleteOperation(TaskView view, ErrorReporter reporter) {
        super(view);
        Checks.notNull(reporter);
        this.reporter = reporter;
        descriptorRef = new AtomicReference<ResourceDescriptor>();
    }

    public void start(ResourceOperationListener listener,
            ManagementService managementService, String instanceName, ResourceDescriptor descriptor) {

        Checks.notNull(listener);
        this.listener = listener;

        Checks.notNull(managementService);
        this.managementService = managementService;

        Checks.notNull((Object) instanceName);
        this.instanceName = instanceName;

        Checks.notNull(descriptor);
        descriptorRef.set(descriptor);

        // launch runs only after all four arguments pass their null checks and are stored.
        launch();
    }

    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog source) {
        reporter.reset();
        descriptorRef.set(null);
        // Nulling the descriptor before notifying the listener means the operation holds no
        // descriptor once it reports cancelled.
        listener.cancelled(this);
    }

    @Override
    protected void doWork() throws Exception {
        // The server is addressed by descriptor name, so two descriptors with the same name delete
        // the same proxy.
        managementService.deleteReverseProxy(instanceName, descriptorRef.get().getName());
    }

    @Override
    protected void onFinished() {
        // getAndSet(null) returns the descriptor for the listener and leaves the reference empty.
        listener.done(this, descriptorRef.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.cancelled(this);
    }

    @Override
    protected void onError(Exception e) {
        reporter.report(e);
        // Makes this object the dialog listener, so dismissal of the error dialog reaches
        // onDialogEvent.
        reporter.setListener(this);
    }

}
