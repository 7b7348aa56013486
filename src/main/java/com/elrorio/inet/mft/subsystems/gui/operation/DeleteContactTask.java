/*
 * Deletes one Contact from a domain through ManagementService and reports to a
 * DeleteContactCallback. execute checks and stores callback, service and domain, keeps the contact
 * in pending, then calls the inherited launch(). doWork issues deleteContact, and onFinished
 * passes the same contact to onSuccess. An error fills and shows the ErrorDialog with this task as
 * listener. The dialog event clears the error, drops the contact and reports onCancel, the same
 * call a cancellation makes.
 */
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

public class DeleteContactTask extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog view;
    private final AtomicReference<Contact> pending;
    private DeleteContactCallback callback;
    private ManagementService service;
    private String domain;

    public static DeleteContactTask create(Component component) {
        return new DeleteContactTask(
                new GlassPaneView(component),
                new ErrorDialog(component)
        );
    }

    public DeleteContactTask(TaskView view, ErrorDialog errorDialog) {
        super(view);

        Checks.notNull(errorDialog);

        this.view = errorDialog;

        pending = new AtomicReference<Contact>();
    }

    public void execute(DeleteContactCallback callback, ManagementService service, String domain, Contact contact) {
        Checks.notNull(callback);

        this.callback = callback;

        Checks.notNull(service);

        this.service = service;

        // The cast to Object makes this call resolve to the Object-typed form of Checks.notNull.
        Checks.notNull((Object) domain);

        this.domain = domain;

        Checks.notNull(contact);

        pending.set(contact);

        launch();
    }

    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog event) {
        view.clearError();

        pending.set(null);

        callback.onCancel(this);
    }

    @Override
    protected void doWork() throws Exception {
        service.deleteContact(domain, pending.get());
    }

    @Override
    protected void onFinished() {
        // getAndSet(null) releases the contact as it is handed over, so the task keeps no
        // reference once the result is reported.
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
}
