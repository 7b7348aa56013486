/*
 * Asks ManagementService whether a named key is in use and reports the key name with the boolean
 * answer to a ParameterPanelCallback. execute checks callback, service and key name, then calls
 * the inherited launch(). doWork writes the answer into keyUsed, and onFinished reads it. There is
 * no pending reference here: both values are plain fields that the next execute overwrites. Errors
 * show the ErrorDialog, and dismissing it reports onCancel.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;

public class IsKeyUsedTask extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog view;
    private ParameterPanelCallback callback;
    private ManagementService service;
    private String keyName;
    /**
     * Holds the answer from doWork until onFinished; it is false before the first check completes.
     */
    private boolean keyUsed;

    public static IsKeyUsedTask create(Component component) {
        return new IsKeyUsedTask(
                new GlassPaneView(component),
                new ErrorDialog(component)
        );
    }

    public IsKeyUsedTask(TaskView view, ErrorDialog errorDialog) {
        super(view);

        Checks.notNull(errorDialog);

        this.view = errorDialog;
    }

    public void execute(ParameterPanelCallback callback, ManagementService service, String keyName) {
        Checks.notNull(callback);

        this.callback = callback;

        Checks.notNull(service);

        this.service = service;

        Checks.notNull((Object) keyName);

        this.keyName = keyName;

        launch();
    }

    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog event) {
        view.clearError();

        callback.onCancel(this);
    }

    @Override
    protected void doWork() throws Exception {
        keyUsed = service.isKeyUsed(keyName);
    }

    @Override
    protected void onFinished() {
        // keyName travels with the answer, so a receiver that starts several checks can match each
        // result to its key.
        callback.onSuccess(this, keyName, keyUsed);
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
