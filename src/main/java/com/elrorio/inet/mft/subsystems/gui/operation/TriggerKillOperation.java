/*
 * Kills a trigger on a named server instance as a background task, then fetches the instance's
 * trigger states. start checks and stores the listener, the management service and the instance
 * name, keeps the trigger id, and launches. doWork kills the trigger and stores the fresh states.
 * onFinished gives the listener the trigger id and those states through onSucceeded. Cancellation
 * and dismissal of the error dialog both call onFinished.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.TriggerState;
import com.elrorio.inet.mft.subsystems.gui.ErrorReporter;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class TriggerKillOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorReporter reporter;
    /**
     * Empty until doWork fills it, unlike the other operations' references, which start already
     * fills. onFinished takes the states and clears the reference.
     */
    private final AtomicReference<TriggerState[]> statesRef;

    private TriggerKillOperationListener listener;
    private ManagementService managementService;
    private String instanceName;
    /**
     * A primitive id, so start applies no null check to it.
     */
    private long triggerId;

    public static TriggerKillOperation create(Component owner) {
        return new TriggerKillOperation(new GlassPaneView(owner),
                                                   new ErrorReporter(owner));
    }

    public TriggerKillOperation(TaskView view, ErrorReporter reporter) {
        super(view);
        Checks.notNull(reporter);
        this.reporter = reporter;
        statesRef = new AtomicReference<TriggerState[]>();
    }

    public void start(TriggerKillOperationListener listener, ManagementService managementService,
                           String instanceName, long triggerId) {

        Checks.notNull(listener);
        this.listener = listener;

        Checks.notNull(managementService);
        this.managementService = managementService;

        Checks.notNull((Object) instanceName);
        this.instanceName = instanceName;

        this.triggerId = triggerId;

        launch();
    }

    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog source) {
        reporter.reset();
        statesRef.set(null);
        // An error ends with onFinished, the same callback cancellation uses.
        listener.onFinished(this);
    }

    @Override
    protected void doWork() throws Exception {
        managementService.killTrigger(instanceName, triggerId);
        // The states are read only after killTrigger returns. If the kill throws, no states are
        // fetched and statesRef stays empty.
        statesRef.set(managementService.getTriggerStates(instanceName));
    }

    @Override
    protected void onFinished() {
        // Passes the id that was killed together with the states read after the kill, then clears
        // the reference.
        listener.onSucceeded(this, triggerId, statesRef.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.onFinished(this);
    }

    @Override
    protected void onError(Exception e) {
        reporter.report(e);
        // Makes this object the error dialog's listener, so its dismissal runs onDialogEvent.
        reporter.setListener(this);
    }

}
