/*
 * Stores a drop zone descriptor for a domain through ManagementService in a BackgroundTask and
 * reports the outcome to a DropZoneCallback. execute checks and stores the callback, the service,
 * the domain and the descriptor, then launches. doWork passes the whole descriptor to
 * storeDropZone, and onFinished returns it to onSuccess while emptying the reference. An exception
 * is shown in the ErrorDialog before any callback runs.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.DropZoneDescriptor;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import static com.elrorio.util.Checks.notNull;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class StoreDropZoneOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog errorView;

    /**
     * Holds the descriptor to store from execute until onFinished or the error dialog's event
     * clears it.
     */
    private final AtomicReference<DropZoneDescriptor> descriptor;
    private DropZoneCallback callback;
    private ManagementService managementService;
    private String domainName;

    public static StoreDropZoneOperation create(Component parentComponent) {
        return new StoreDropZoneOperation(new GlassPaneView(parentComponent), new ErrorDialog(parentComponent));
    }

    public StoreDropZoneOperation(TaskView popupDialogView, ErrorDialog errorView) {
        super(popupDialogView);

        notNull(errorView);
        this.errorView = errorView;

        descriptor = new AtomicReference<>();
    }

    public void execute(DropZoneCallback callback, ManagementService managementService, String domain, DropZoneDescriptor descriptor) {
        notNull(callback);
        this.callback = callback;

        notNull(managementService);
        this.managementService = managementService;

        notNull(domain);
        this.domainName = domain;

        notNull(descriptor);
        this.descriptor.set(descriptor);

        launch();
    }

    @Override
    public void onDialogEvent(ErrorDialog source) {
        errorView.close();

        descriptor.set(null);
        // DropZoneCallback offers only onSuccess and onCancel, so the error path ends in onCancel,
        // the same call as a cancellation. The callback cannot tell the two apart.
        callback.onCancel(this);
    }

    @Override
    protected void doWork() throws Exception {
        managementService.storeDropZone(domainName, descriptor.get());
    }

    @Override
    protected void onFinished() {
        // getAndSet(null) hands the descriptor to onSuccess and leaves the reference empty.
        callback.onSuccess(this, descriptor.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        callback.onCancel(this);
    }

    @Override
    protected void onError(Exception exception) {
        errorView.setError(exception);
        errorView.show(this);
    }
}
