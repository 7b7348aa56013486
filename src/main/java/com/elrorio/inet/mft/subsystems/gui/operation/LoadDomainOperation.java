package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Get domain operation.
 *
 */
public class LoadDomainOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog dialog;
    /**
     * Carries the descriptor from doWork to onFinished; cleared again on success and after the
     * error dialog.
     */
    private final AtomicReference<DomainDescriptor> descriptorRef;

    private DomainDescriptorListener listener;
    private ManagementService managementService;
    private String domainName;

    /**
     * Creates a new instance of {@code LoadDomainOperation}.
     *
     * @param parent parent component
     * @return new instance of {@code LoadDomainOperation}
     */
    public static LoadDomainOperation create(Component parent) {
        return new LoadDomainOperation(new GlassPaneView(parent), new ErrorDialog(parent));
    }

    /**
     * Creates a new instance of {@code LoadDomainOperation}
     * with the specified {@code taskView} and {@code dialog}.
     *
     * @param taskView operation view
     * @param dialog   errors handler dialog
     */
    public LoadDomainOperation(TaskView taskView, ErrorDialog dialog) {
        super(taskView);
        Checks.checkNotNull(dialog);
        this.dialog = dialog;
        this.descriptorRef = new AtomicReference<DomainDescriptor>();
    }

    /**
     * Start the operation.
     *
     * @param listener the listener of server event.
     * @param ms       {@code ManagementService}
     * @param name     domain name
     */
    public void start(DomainDescriptorListener listener, ManagementService ms, String name) {
        // Listener, service and name are stored before launch() because doWork and the callbacks
        // read them; each must be non-null.
        Checks.checkNotNull(listener);
        this.listener = listener;

        Checks.checkNotNull(ms);
        managementService = ms;

        Checks.checkNotNull((Object) name);
        domainName = name;

        launch();
    }

    /**
     * Invoked by the error dialog; notifies the listener of failure.
     *
     * @param event
     */
    public void onDialogEvent(ErrorDialog event) {
        // Called by the dialog shown in onError; the listener hears of the failure only at this
        // point, not when the error occurs.
        dialog.close();
        descriptorRef.set(null);
        listener.onFailure(this);
    }

    /**
     * Invoked by the {@code BackgroundTask} to perform the work.
     * Gets domain descriptor.
     *
     * @throws Exception
     */
    @Override
    protected void doWork() throws Exception {
        // A null descriptor from getDomain is not treated as an error and reaches onSuccess as
        // null.
        descriptorRef.set(managementService.getDomain(domainName));
    }

    /**
     * Invoked by the {@code BackgroundTask} when the operation is finished.
     *
     * @see DomainDescriptorListener#onSuccess(LoadDomainOperation, DomainDescriptor)
     */
    @Override
    protected void onFinished() {
        // Hands the descriptor over and empties the reference in one atomic step.
        listener.onSuccess(this, descriptorRef.getAndSet(null));
    }

    /**
     * Invoked by the {@code BackgroundTask}; notifies the listener of failure.
     *
     * @see DomainDescriptorListener#onFailure(LoadDomainOperation)
     */
    @Override
    protected void onCancelled() {
        // Cancellation reports failure without showing the dialog.
        listener.onFailure(this);
    }

    /**
     * Invoked by the {@code BackgroundTask}, when an unexpected error occurs.
     * Catch the exception and shows the {@code ErrorDialog}.
     *
     * @param ex
     */
    @Override
    protected void onError(Exception ex) {
        dialog.setError(ex);
        dialog.show(this);
    }
}
