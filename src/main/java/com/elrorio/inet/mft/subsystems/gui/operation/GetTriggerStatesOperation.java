/*
 * Reads the TriggerState array of one domain from ManagementService as a BackgroundTask and
 * delivers it to a TriggerStateEditorListener. execute stores the listener, service and domain,
 * then calls launch. doWork puts the array into an AtomicReference, and onFinished hands it to
 * onSucceeded. A cancelled run, or an error dismissed in the dialog that onError shows, ends with
 * onFinished and no states.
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

public class GetTriggerStatesOperation extends BackgroundTask implements ErrorDialogListener {

    public static GetTriggerStatesOperation create(Component component) {
        return new GetTriggerStatesOperation(new GlassPaneView(component), new ErrorDialog(component));
    }

    private final ErrorDialog errorHandler;
    private TriggerStateEditorListener listener;
    private ManagementService managementService;
    private String domainName;
    /**
     * Carries the array from doWork to onFinished. AtomicReference keeps the write visible to the
     * reader even across threads.
     */
    private final AtomicReference<TriggerState[]> triggerStates;

    public GetTriggerStatesOperation(TaskView taskView, ErrorDialog errorHandler) {
        super(taskView);
        Checks.notNull(errorHandler);

        this.errorHandler = errorHandler;
        triggerStates = new AtomicReference<TriggerState[]>();
    }

    public void execute(TriggerStateEditorListener listener, ManagementService managementService, String domain) {
        Checks.notNull(listener);
        this.listener = listener;

        Checks.notNull(managementService);
        this.managementService = managementService;

        // The (Object) cast steers overload resolution to the Object-typed notNull.
        Checks.notNull((Object) domain);
        this.domainName = domain;

        launch();
    }

    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog source) {
        errorHandler.close();
        // Clears any array stored before the error, so the failed task holds no states.
        triggerStates.set(null);
        listener.onFinished(this);
    }

    @Override
    protected void doWork() throws Exception {
        triggerStates.set(managementService.getTriggerStates(domainName));
    }

    @Override
    protected void onFinished() {
        // getAndSet(null) delivers the array and empties the field in one step. The array is
        // passed as the service returned it.
        listener.onSucceeded(this, triggerStates.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        listener.onFinished(this);
    }

    @Override
    protected void onError(Exception e) {
        errorHandler.setError(e);
        errorHandler.show(this);
    }

}
