/*
 * Resumes one trigger of a domain through a ManagementService as a BackgroundTask and then reports
 * the domain's trigger states to a TriggerStateListener2. resumeTrigger stores the arguments and
 * calls launch; doWork resumes the trigger and reads the states into result. onFinished passes
 * both the trigger id and the states, while cancellation and a dismissed error dialog end in
 * onTriggerStatesFailed.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.TriggerState;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class ResumeTriggerTask extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog handler;
    private final AtomicReference<TriggerState[]> result;
    private TriggerStateListener2 listener;
    private ManagementService service;
    private String domain;
    /**
     * A primitive, so it needs no null check; it is passed back to the listener together with the
     * states.
     */
    private long triggerId;

    public ResumeTriggerTask(TaskView view, ErrorDialog handler) {
        super(view);
        Checks.requireNonNull(handler);
        this.handler = handler;
        this.result = new AtomicReference<TriggerState[]>();
    }

    public static ResumeTriggerTask create(Component parent) {
        return new ResumeTriggerTask(new GlassPaneView(parent), new ErrorDialog(parent));
    }

    public void resumeTrigger(TriggerStateListener2 listener, ManagementService service, String domain, long triggerId) {
        Checks.requireNonNull(listener);
        this.listener = listener;
        Checks.requireNonNull(service);
        this.service = service;
        Checks.requireNonNull((Object) domain);
        this.domain = domain;
        this.triggerId = triggerId;
        launch();
    }

    public void onDialogEvent(ErrorDialog e) {
        handler.close();
        result.set(null);
        listener.onTriggerStatesFailed(this);
    }

    @Override
    protected void doWork() throws Exception {
        service.resumeTrigger(domain, triggerId);
        // The states are read after the resume, for the whole domain and not only this trigger.
        result.set(service.getTriggerStates(domain));
    }

    @Override
    protected void onFinished() {
        // For example, resuming trigger 7 ends in onTriggerStates(this, 7, states), and the holder
        // is emptied.
        listener.onTriggerStates(this, triggerId, result.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.onTriggerStatesFailed(this);
    }

    @Override
    protected void onError(Exception e) {
        handler.setError(e);
        handler.show(this);
    }
}
