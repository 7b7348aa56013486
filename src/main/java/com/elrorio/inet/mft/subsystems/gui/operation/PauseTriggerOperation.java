/*
 * Pauses one trigger, identified by both a name and a numeric id, then reloads the state array for
 * that trigger name through ManagementService. start stores the inputs and calls launch.
 * onFinished passes the id and the fetched states to TriggerStateListener.onComplete and clears
 * the held array. A cancel and a dismissed error dialog both reach onCancel.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.TriggerState;
import com.elrorio.inet.mft.subsystems.gui.ErrorReporter;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class PauseTriggerOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorReporter errorHandler;

    /**
     * Set only by doWork after the pause call returns; onFinished empties it with getAndSet.
     */
    private final AtomicReference<TriggerState[]> states;

    private TriggerStateListener listener;
    private ManagementService managementService;
    private String triggerName;
    /**
     * Primitive, so start applies no null check to it; it goes both to pauseTrigger and back to
     * the listener.
     */
    private long triggerId;

    public static PauseTriggerOperation create(Component parent) {
        return new PauseTriggerOperation(new GlassPaneView(parent), new ErrorReporter(parent));
    }

    public PauseTriggerOperation(TaskView view, ErrorReporter errorHandler) {
        super(view);

        Checks.checkNotNull(errorHandler);
        this.errorHandler = errorHandler;
        
        states = new AtomicReference<>();
    }

    public void start(TriggerStateListener listener, ManagementService managementService, String triggerName, long triggerId) {
        Checks.checkNotNull(listener);
        this.listener = listener;

        Checks.checkNotNull(managementService);
        this.managementService = managementService;

        Checks.checkNotNull((Object) triggerName);
        this.triggerName = triggerName;
        
        this.triggerId = triggerId;
        
        launch();
    }

    /**
     * Closes the error reporter, drops any states already fetched and reports the failed run as a
     * cancel.
     */
    public void onDialogEvent(ErrorDialog dialog) {
        errorHandler.close();
        states.set(null);
        
        listener.onCancel(this);
    }

    @Override
    protected void doWork() throws Exception {
        managementService.pauseTrigger(triggerName, triggerId);
        // The lookup takes only the trigger name, not the id, and runs only if pauseTrigger did
        // not throw.
        states.set(managementService.getTriggerStates(triggerName));
    }

    @Override
    protected void onFinished() {
        listener.onComplete(this, triggerId, states.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.onCancel(this);
    }

    @Override
    protected void onError(Exception e) {
        // Showing the error and then registering this object makes the dialog's response arrive at
        // onDialogEvent.
        errorHandler.showError(e);
        errorHandler.setListener(this);
    }

}
