package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.AccountInfo;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Delete account operation implementation allows to delete accounts on given domain.
 */
public class DeleteAccountOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog errorHandler;
    /**
     * prepare fills this with the caller's AccountInfo rather than doWork. doWork reads the login
     * from it, and onFinished returns that same object.
     */
    private final AtomicReference<AccountInfo> result;

    private AccountInfoDialogCallback callback;
    private ManagementService managementService;
    private String accountName;

    /**
     * Create {@link DeleteAccountOperation}
     *
     * @param component panel wrapping root pane for {@link GlassPaneView} and parent for dialog view of {@link ErrorDialog}
     */
    public static DeleteAccountOperation create(Component component) {
        return new DeleteAccountOperation(new GlassPaneView(component), new ErrorDialog(component));
    }

    /**
     * @see BackgroundTask#BackgroundTask
     */
    public DeleteAccountOperation(TaskView taskView, ErrorDialog errorHandler) {
        super(taskView);
        Checks.notNull(errorHandler);
        this.errorHandler = errorHandler;
        this.result = new AtomicReference<AccountInfo>();
    }

    /**
     * Configures and executes this task.
     *
     * @param callback          the result callback
     * @param managementService a {@link ManagementService}
     * @param accountName       the domain
     * @param accountInfo       the details
     */
    public void prepare(AccountInfoDialogCallback callback, ManagementService managementService, String accountName,
                        AccountInfo accountInfo) {
        Checks.notNull(callback);
        this.callback = callback;

        Checks.notNull(managementService);
        this.managementService = managementService;

        Checks.notNull(accountName);
        this.accountName = accountName;

        Checks.notNull(accountInfo);
        result.set(accountInfo);

        // The fields and the result are all set before launch() because doWork reads them.
        launch();
    }

    /**
     * Handles the error dialog: clears the error, drops the result and notifies the callback.
     */
    @Override
    public void onDialogEvent(ErrorDialog errorDialog) {
        errorHandler.clearError();
        result.set(null);
        // The error path ends in onDone, not onResult, so the callback does not receive the
        // AccountInfo after a failed delete.
        callback.onDone(this);
    }

    @Override
    protected void doWork() throws Exception {
        // accountName is passed as the first argument of deleteAccount. The login comes from the
        // AccountInfo given to prepare.
        managementService.deleteAccount(accountName, result.get().getLogin());
    }

    @Override
    protected void onFinished() {
        // On success the callback receives the AccountInfo passed to prepare, and the reference is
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
