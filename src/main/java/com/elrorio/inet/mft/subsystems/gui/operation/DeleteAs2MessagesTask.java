/*
 * Deletes a batch of AS2 messages in one domain through ManagementService and reports the outcome
 * to an AS2MessageCallback. execute checks and stores its arguments, parks the message array in
 * pending and calls the inherited launch(). doWork turns the messages into ids and sends one
 * delete request, and onFinished returns the same array to onSuccess. On failure the ErrorDialog
 * is filled and shown with this task as its listener. Dismissing it clears the error, drops the
 * messages and reports onCancel, as a plain cancellation does.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.subsystems.as2.AS2MessageInfo;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class DeleteAs2MessagesTask extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog view;
    /**
     * Holds the messages from execute until onFinished, where getAndSet(null) hands them to the
     * callback and drops the task's reference.
     */
    private final AtomicReference<AS2MessageInfo[]> pending;
    private AS2MessageCallback callback;
    private ManagementService service;
    private String domain;

    public static DeleteAs2MessagesTask create(Component component) {
        return new DeleteAs2MessagesTask(
                new GlassPaneView(component),
                new ErrorDialog(component)
        );
    }

    public DeleteAs2MessagesTask(TaskView view, ErrorDialog errorDialog) {
        super(view);

        Checks.notNull(errorDialog);

        this.view = errorDialog;

        pending = new AtomicReference<AS2MessageInfo[]>();
    }

    public void execute(AS2MessageCallback callback, ManagementService service, String domain, AS2MessageInfo[] messages) {
        Checks.notNull(callback);

        this.callback = callback;

        Checks.notNull(service);

        this.service = service;

        Checks.notNull((Object) domain);

        this.domain = domain;

        Checks.notNull(messages);

        pending.set(messages);

        launch();
    }

    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog event) {
        view.clearError();

        pending.set(null);

        callback.onCancel(this);
    }

    @Override
    protected void doWork() throws Exception {
        // The flag is read once, so a change made while the loop runs is not seen; when it is set,
        // doWork returns after the first id and deleteAs2Messages is not called.
        boolean abort = ServiceReplacer.abort;
        AS2MessageInfo[] messages = pending.get();
        // Only ids reach the service. Three messages give a three-element array in the same order
        // and a single delete call. An empty array skips the loop and still makes the call with no
        // ids.
        String[] ids = new String[messages.length];

        for (int i = 0; i < messages.length; i++) {
            ids[i] = messages[i].getMessageId();

            if (abort) {
                return;
            }
        }

        service.deleteAs2Messages(domain, ids);
    }

    @Override
    protected void onFinished() {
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
