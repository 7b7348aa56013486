/*
 * Stores a domain described by a DomainDescriptor through ManagementService, then starts its
 * services, and reports to a DomainDescriptorCallback. execute checks its arguments, keeps the
 * descriptor in pending and calls the inherited launch(). doWork stores the domain and then walks
 * its service descriptors, starting each one that is not a transport service under the domain's
 * name. onFinished returns the descriptor to onSuccess and clears pending. A failure at any step
 * shows the ErrorDialog, whose dismissal reports onCancel.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.TransportServiceDescriptor;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class StoreDomainTask extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog view;
    private final AtomicReference<DomainDescriptor> pending;
    private DomainDescriptorCallback callback;
    private ManagementService service;

    public static StoreDomainTask create(Component component) {
        return new StoreDomainTask(
                new GlassPaneView(component),
                new ErrorDialog(component)
        );
    }

    public StoreDomainTask(TaskView view, ErrorDialog errorDialog) {
        super(view);

        Checks.notNull(errorDialog);

        this.view = errorDialog;

        pending = new AtomicReference<DomainDescriptor>();
    }

    public void execute(DomainDescriptorCallback callback, ManagementService service, DomainDescriptor descriptor) {
        Checks.notNull(callback);

        this.callback = callback;

        Checks.notNull(service);

        this.service = service;

        Checks.notNull(descriptor);

        pending.set(descriptor);

        launch();
    }

    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog event) {
        view.clearError();

        pending.set(null);

        callback.onCancel(this);
    }

    @Override
    protected void doWork() throws Exception {
        // startServices runs only after storeDomain returns; if storing throws, no service is
        // started and the failure goes to onError.
        service.storeDomain(pending.get());

        startServices();
    }

    @Override
    protected void onFinished() {
        // pending has to stay set through startServices, which reads the descriptor again, so it
        // is cleared only here.
        callback.onSuccess(this, pending.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        callback.onCancel(this);
    }

    @Override
    protected void onError(Exception e) {
        view.setError(e);

        view.show(this);
    }

    // Starts every service of the stored domain except the transport services.
    private void startServices() throws Exception {
        // The flag is read once before the loop; when it is set, the loop ends after handling the
        // first descriptor.
        boolean abort = ServiceReplacer.abort;
        // pending.get() is read again on each pass; the domain name from the descriptor is what
        // startService uses to place each service.
        for (ServiceDescriptor descriptor : pending.get().getServiceDescriptors()) {
            // The instanceof test also skips subclasses of TransportServiceDescriptor. With
            // descriptors A, a transport descriptor and B, startService is called for A and then
            // B.
            if (!(descriptor instanceof TransportServiceDescriptor)) {
                service.startService(pending.get().getName(), descriptor);
            }
            if (abort) {
                break;
            }
        }
    }

}
