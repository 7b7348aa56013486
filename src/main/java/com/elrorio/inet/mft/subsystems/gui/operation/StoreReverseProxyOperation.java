/*
 * Stores a reverse proxy, given as a ResourceDescriptor, in one domain through ManagementService
 * as a BackgroundTask, and reports to a ResourceEditorListener. execute null-checks and stores the
 * listener, service, domain and descriptor, then calls launch. doWork sends the descriptor held in
 * an AtomicReference. onFinished returns that same descriptor through onSucceeded. A cancelled
 * run, or an error the user dismisses in the dialog opened by onError, ends with onFinished.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;
import com.elrorio.util.resources.ResourceDescriptor;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class StoreReverseProxyOperation extends BackgroundTask implements ErrorDialogListener {

    public static StoreReverseProxyOperation create(Component component) {
        return new StoreReverseProxyOperation(new GlassPaneView(component), new ErrorDialog(component));
    }

    /**
     * Holds the descriptor from execute until the task ends. onDialogEvent and onFinished both
     * clear it, while onCancelled leaves it set.
     */
    private final AtomicReference<ResourceDescriptor> reverseProxy;
    private final ErrorDialog errorHandler;
    private ResourceEditorListener listener;
    private ManagementService managementService;
    private String domainName;

    public StoreReverseProxyOperation(TaskView taskView, ErrorDialog errorHandler) {
        super(taskView);
        Checks.notNull(errorHandler);
        this.errorHandler = errorHandler;
        reverseProxy = new AtomicReference<ResourceDescriptor>();
    }

    public void execute(ResourceEditorListener listener, ManagementService service, String domainName, ResourceDescriptor ResourceDescriptor) {
        Checks.notNull(listener);
        this.listener = listener;

        Checks.notNull(service);
        this.managementService = service;

        // The (Object) cast steers overload resolution to the Object-typed notNull.
        Checks.notNull((Object) domainName);
        this.domainName = domainName;

        Checks.notNull(ResourceDescriptor);
        this.reverseProxy.set(ResourceDescriptor);

        launch();
    }

    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog source) {
        errorHandler.close();
        // Drops the descriptor that failed to store before the listener is told the task is over.
        reverseProxy.set(null);
        listener.onFinished(this);
    }

    @Override
    protected void doWork() throws Exception {
        managementService.storeReverseProxy(domainName, reverseProxy.get());
    }

    @Override
    protected void onFinished() {
        // getAndSet(null) passes on the descriptor that was sent and clears the field in one step.
        // The listener gets no copy read back from the server.
        listener.onSucceeded(this, reverseProxy.getAndSet(null));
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
