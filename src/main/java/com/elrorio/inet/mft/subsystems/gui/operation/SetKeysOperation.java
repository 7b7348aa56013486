/*
 * Writes a Keys object through ManagementService as a BackgroundTask and reports to a
 * KeysEditorListener. execute stores the listener, service and keys, then calls launch. doWork
 * sends the keys held in an AtomicReference. onFinished passes the same object to onSucceeded and
 * clears the reference. A cancelled run, or an error dismissed in the dialog that onError opens,
 * ends with onFinished.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.Keys;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class SetKeysOperation extends BackgroundTask implements ErrorDialogListener {

    public static SetKeysOperation create(Component component) {
        return new SetKeysOperation(new GlassPaneView(component), new ErrorDialog(component));
    }

    private KeysEditorListener listener;
    private ManagementService managementService;
    private final ErrorDialog errorHandler;
    /**
     * Holds the keys from execute until the task ends. onDialogEvent and onFinished clear it,
     * onCancelled does not.
     */
    private final AtomicReference<Keys> keys;

    public SetKeysOperation(TaskView taskView, ErrorDialog errorHandler) {
        super(taskView);

        Checks.notNull(errorHandler);
        this.errorHandler = errorHandler;

        keys = new AtomicReference<Keys>();
    }

    public void execute(KeysEditorListener listener, ManagementService managementService, Keys keys) {
        Checks.notNull(listener);
        this.listener = listener;

        Checks.notNull(managementService);
        this.managementService = managementService;

        Checks.notNull(keys);
        this.keys.set(keys);

        launch();
    }

    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog source) {
        errorHandler.close();
        // Drops the keys that were not applied before the listener hears the task is over.
        keys.set(null);
        listener.onFinished(this);
    }

    @Override
    protected void doWork() throws Exception {
        managementService.setKeys(keys.get());
    }

    @Override
    protected void onFinished() {
        // getAndSet(null) hands over the sent keys and empties the field in one step.
        listener.onSucceeded(this, keys.getAndSet(null));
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
