package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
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
 * Allows to start a Service.
 *
 */
public class StartServiceOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog dialog;
    /**
     * Holds the descriptor from start until onFinished returns it; may hold null, since start does
     * not check sd.
     */
    private final AtomicReference<ServiceDescriptor> descriptor;

    private ServiceListener listener;
    private ManagementService managementService;
    private String serviceName;

    /**
     * Creates a new instance of {@code StartServiceOperation} with a
     * {@link GlassPaneView} and an {@link ErrorDialog} on the given parent.
     *
     * @param parent parent component
     * @return new instance of {@code StartServiceOperation}
     */
    public static StartServiceOperation create(Component parent) {
        return new StartServiceOperation(new GlassPaneView(parent), new ErrorDialog(parent));
    }

    /**
     * Creates a new instance of {@code StartServiceOperation}
     * with the specified {@code taskView} and {@code dialog}.
     *
     * @param taskView operation view
     * @param dialog   errors handler dialog
     */
    public StartServiceOperation(TaskView taskView, ErrorDialog dialog) {
        super(taskView);
        Checks.checkNotNull(dialog);
        this.dialog = dialog;
        this.descriptor = new AtomicReference<ServiceDescriptor>();
    }

    /**
     * Starts the operation.
     *
     * @param listener the listener of the start service server event.
     * @param ms       {@code ManagementService}
     * @param name     service name
     * @param sd       {@code ServiceDescriptor}
     */
    public void start(ServiceListener listener, ManagementService ms, String name, ServiceDescriptor sd) {
        // Listener, service and name must be non-null and are stored before launch(); sd is stored
        // without a check.
        Checks.checkNotNull(listener);
        this.listener = listener;

        Checks.checkNotNull(ms);
        managementService = ms;

        Checks.checkNotNull((Object) name);
        serviceName = name;

        descriptor.set(sd);

        launch();
    }

    public void onDialogEvent(ErrorDialog event) {
        // Callback of the dialog shown by onError: clears the descriptor and reports failure only
        // after the dialog event.
        dialog.close();
        descriptor.set(null);
        listener.onFailure(this);
    }

    @Override
    protected void doWork() throws Exception {
        // The descriptor given to start, possibly null, is passed to startService unchanged.
        managementService.startService(serviceName, descriptor.get());
    }

    @Override
    protected void onFinished() {
        // Hands the same descriptor back to the listener and empties the reference.
        listener.onSuccess(this, descriptor.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        // Cancellation reports failure without the dialog and leaves the descriptor in place.
        listener.onFailure(this);
    }

    @Override
    protected void onError(Exception ex) {
        dialog.setError(ex);
        dialog.show(this);
    }
}
