package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.Contact;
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
 * Store contact operation implementation allows to save modified contact.
 */
public class StoreContactOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog errorHandler;
    /**
     * prepare fills this with the contact to save, doWork stores it, and onFinished returns the
     * same Contact.
     */
    private final AtomicReference<Contact> result;

    private ContactCallback callback;
    private ManagementService managementService;
    private String contactName;

    /**
     * Create {@link StoreContactOperation}
     *
     * @param component panel wrapping root pane for {@link GlassPaneView} and parent for dialog view of {@link ErrorDialog}
     */
    public static StoreContactOperation create(Component component) {
        return new StoreContactOperation(new GlassPaneView(component), new ErrorDialog(component));
    }

    /**
     * @see BackgroundTask#BackgroundTask
     */
    public StoreContactOperation(TaskView taskView, ErrorDialog errorHandler) {
        super(taskView);
        Checks.notNull(errorHandler);
        this.errorHandler = errorHandler;
        this.result = new AtomicReference<Contact>();
    }

    /**
     * Configures and executes this task.
     *
     * @param callback          the result callback
     * @param managementService a {@link ManagementService}
     * @param contactName       the domain
     * @param contact           the details
     */
    public void prepare(ContactCallback callback, ManagementService managementService, String contactName, Contact contact) {
        Checks.notNull(callback);
        this.callback = callback;

        Checks.notNull(managementService);
        this.managementService = managementService;

        Checks.notNull(contactName);
        this.contactName = contactName;

        Checks.notNull(contact);
        result.set(contact);

        // contactName and the contact are set before launch() because doWork reads both. A null
        // argument stops at Checks.notNull before launch.
        launch();
    }

    /**
     * Handles the error dialog: clears the error, drops the result and notifies the callback.
     */
    @Override
    public void onDialogEvent(ErrorDialog errorDialog) {
        errorHandler.clearError();
        result.set(null);
        // The error path ends in onDone, not onResult, so the contact is not handed back after a
        // failed store.
        callback.onDone(this);
    }

    @Override
    protected void doWork() throws Exception {
        // contactName is passed as the first argument of storeContact. The contact comes from the
        // reference.
        managementService.storeContact(contactName, result.get());
    }

    @Override
    protected void onFinished() {
        // On success the callback receives the Contact passed to prepare, and the reference is
        // cleared.
        callback.onResult(this, result.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        result.set(null);
        callback.onDone(this);
    }

    @Override
    protected void onError(Exception error) {
        errorHandler.setError(error);
        // The dialog's listener is this task, so dismissing it is handled by onDialogEvent.
        errorHandler.show(this);
    }
}
