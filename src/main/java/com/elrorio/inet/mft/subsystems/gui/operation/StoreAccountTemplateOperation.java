package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.vfs.AccountTemplate;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Store account template operation implementation allows to save modified account template.
 */
public class StoreAccountTemplateOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog errorHandler;
    /**
     * prepare fills this with the template to save, doWork stores it, and onFinished returns the
     * same AccountTemplate.
     */
    private final AtomicReference<AccountTemplate> result;

    private AccountTemplateCallback callback;
    private ManagementService managementService;
    private String templateName;

    /**
     * Create {@link StoreAccountTemplateOperation}
     *
     * @param component panel wrapping root pane for {@link GlassPaneView} and parent for dialog view of {@link ErrorDialog}
     */
    public static StoreAccountTemplateOperation create(Component component) {
        return new StoreAccountTemplateOperation(new GlassPaneView(component), new ErrorDialog(component));
    }

    /**
     * @see BackgroundTask#BackgroundTask
     */
    public StoreAccountTemplateOperation(TaskView taskView, ErrorDialog errorHandler) {
        super(taskView);
        Checks.notNull(errorHandler);
        this.errorHandler = errorHandler;
        this.result = new AtomicReference<AccountTemplate>();
    }

    /**
     * Configures and executes this task.
     *
     * @param callback          the result callback
     * @param managementService a {@link ManagementService}
     * @param templateName      the domain
     * @param template          the details
     */
    public void prepare(AccountTemplateCallback callback, ManagementService managementService,
                        String templateName, AccountTemplate template) {
        Checks.notNull(callback);
        this.callback = callback;

        Checks.notNull(managementService);
        this.managementService = managementService;

        Checks.notNull(templateName);
        this.templateName = templateName;

        Checks.notNull(template);
        result.set(template);

        // templateName and the template are set before launch() because doWork reads both. A null
        // argument stops at Checks.notNull before launch.
        launch();
    }

    /**
     * Handles the error dialog: clears the error, drops the result and notifies the callback.
     */
    @Override
    public void onDialogEvent(ErrorDialog errorDialog) {
        errorHandler.clearError();
        result.set(null);
        // The error path ends in onDone, not onResult, so the template is not handed back after a
        // failed store.
        callback.onDone(this);
    }

    @Override
    protected void doWork() throws Exception {
        // templateName is passed as the first argument of storeAccountTemplate. The template comes
        // from the reference.
        managementService.storeAccountTemplate(templateName, result.get());
    }

    @Override
    protected void onFinished() {
        // On success the callback receives the template passed to prepare, and the reference is
        // cleared.
        callback.onResult(this, result.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        result.set(null);
        callback.onDone(this);
    }

    @Override
    protected void onError(Exception error) {
        errorHandler.setError(error);
        // The dialog's listener is this task, so dismissing it is handled by onDialogEvent.
        errorHandler.show(this);
    }
}
