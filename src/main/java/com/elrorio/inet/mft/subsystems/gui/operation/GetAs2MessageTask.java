/*
 * Retrieves one AS2 message record, chosen by domain and message id, from a ManagementService as a
 * BackgroundTask and hands it to an AS2MessageRecordListener. loadMessage rejects null arguments,
 * stores them and calls launch; doWork reads the record into result. Success passes it to
 * onMessageRecord, while cancellation and a dismissed error dialog both end in
 * onMessageRecordFailed.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.subsystems.as2.AS2MessageRecord;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class GetAs2MessageTask extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog handler;
    private final AtomicReference<AS2MessageRecord> result;
    private AS2MessageRecordListener listener;
    private ManagementService service;
    private String domain;
    private String messageId;

    public GetAs2MessageTask(TaskView view, ErrorDialog handler) {
        super(view);
        Checks.requireNonNull(handler);
        this.handler = handler;
        this.result = new AtomicReference<AS2MessageRecord>();
    }

    public static GetAs2MessageTask create(Component parent) {
        return new GetAs2MessageTask(new GlassPaneView(parent), new ErrorDialog(parent));
    }

    public void loadMessage(AS2MessageRecordListener listener, ManagementService service, String domain, String messageId) {
        Checks.requireNonNull(listener);
        this.listener = listener;
        Checks.requireNonNull(service);
        this.service = service;
        Checks.requireNonNull((Object) domain);
        this.domain = domain;
        // Both strings must be non-null because doWork passes them straight to getAs2Message.
        Checks.requireNonNull((Object) messageId);
        this.messageId = messageId;
        launch();
    }

    public void onDialogEvent(ErrorDialog e) {
        handler.close();
        result.set(null);
        listener.onMessageRecordFailed(this);
    }

    @Override
    protected void doWork() throws Exception {
        result.set(service.getAs2Message(domain, messageId));
    }

    @Override
    protected void onFinished() {
        // The reference is emptied as the record is handed over, so it is not held after delivery.
        listener.onMessageRecord(this, result.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        // Clears any record doWork may already have stored, so a cancelled run leaves nothing
        // behind before the failure callback.
        result.set(null);
        listener.onMessageRecordFailed(this);
    }

    @Override
    protected void onError(Exception e) {
        handler.setError(e);
        handler.show(this);
    }
}
