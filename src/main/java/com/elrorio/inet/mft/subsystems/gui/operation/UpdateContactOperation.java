/*
 * Replaces one contact under a contact name by deleting the old Contact and then storing the new
 * one through ManagementService. There is no factory here, so the caller supplies the TaskView and
 * the ErrorReporter. start checks and stores all inputs, then calls launch. onFinished hands both
 * contacts to ContactPairListener.onComplete and clears them, while a cancel or an answered error
 * dialog reaches onCancel.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.Contact;
import com.elrorio.inet.mft.subsystems.gui.ErrorReporter;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.util.concurrent.atomic.AtomicReference;

public class UpdateContactOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorReporter errorHandler;

    /**
     * Both contacts are held from start until onFinished or the dialog handler clears them.
     */
    private final AtomicReference<Contact> oldContact;
    private final AtomicReference<Contact> newContact;

    private ContactPairListener listener;
    private ManagementService managementService;
    private String contactName;

    public UpdateContactOperation(TaskView view, ErrorReporter errorHandler) {
        super(view);

        Checks.checkNotNull(errorHandler);
        this.errorHandler = errorHandler;
        
        oldContact = new AtomicReference<>();
        newContact = new AtomicReference<>();
    }

    /**
     * All five arguments must be non-null, and every check runs before launch.
     */
    public void start(ContactPairListener listener, ManagementService managementService, String contactName, Contact oldContact, Contact newContact) {
        Checks.checkNotNull(listener);
        this.listener = listener;

        Checks.checkNotNull(managementService);
        this.managementService = managementService;

        Checks.checkNotNull((Object) contactName);
        this.contactName = contactName;
        
        Checks.checkNotNull(oldContact);
        this.oldContact.set(oldContact);
        
        Checks.checkNotNull(newContact);
        this.newContact.set(newContact);

        launch();
    }

    /**
     * Clears both contacts and reports the failed update as a cancel once the error dialog fires.
     */
    public void onDialogEvent(ErrorDialog dialog) {
        errorHandler.close();
        oldContact.set(null);
        newContact.set(null);

        listener.onCancel(this);
    }

    @Override
    protected void doWork() throws Exception {
        // Delete runs before store. If storeContact throws, the preceding delete is not reversed
        // here, and onError shows the failure.
        managementService.deleteContact(contactName, oldContact.get());
        managementService.storeContact(contactName, newContact.get());
    }

    @Override
    protected void onFinished() {
        // Each getAndSet returns one contact and empties its reference, old first and then new,
        // matching the listener's parameter order.
        listener.onComplete(this, oldContact.getAndSet(null), newContact.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.onCancel(this);
    }

    @Override
    protected void onError(Exception e) {
        // The error is shown first, and this object is then registered so the dialog's event
        // reaches onDialogEvent.
        errorHandler.showError(e);
        errorHandler.setListener(this);
    }

}
