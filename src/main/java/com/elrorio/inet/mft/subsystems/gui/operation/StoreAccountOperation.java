package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.vfs.Account;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Store account operation implementation allows to save modified account.
 */
public class StoreAccountOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog errorHandler;
    /**
     * prepare fills this with the account to save, doWork stores it, and onFinished returns the
     * same Account.
     */
    private final AtomicReference<Account> result;

    private AccountCallback callback;
    private ManagementService managementService;
    private String accountName;

    /**
     * Create {@link StoreAccountOperation}
     *
     * @param component panel wrapping root pane for {@link GlassPaneView} and parent for dialog view of {@link ErrorDialog}
     */
    public static StoreAccountOperation create(Component component) {
        return new StoreAccountOperation(new GlassPaneView(component), new ErrorDialog(component));
    }

    /**
     * @see BackgroundTask#BackgroundTask
     */
    public StoreAccountOperation(TaskView taskView, ErrorDialog errorHandler) {
        super(taskView);
        Checks.notNull(errorHandler);
        this.errorHandler = errorHandler;
        this.result = new AtomicReference<Account>();
    }

    /**
     * Configures and executes this task.
     *
     * @param callback          the result callback
     * @param managementService a {@link ManagementService}
     * @param accountName       the domain
     * @param account           the details
     */
    public void prepare(AccountCallback callback, ManagementService managementService,
                        String accountName, Account account) {
        Checks.notNull(callback);
        this.callback = callback;

        Checks.notNull(managementService);
        this.managementService = managementService;

        Checks.notNull(accountName);
        this.accountName = accountName;

        Checks.notNull(account);
        result.set(account);

        // accountName and the account are set before launch() because doWork reads both.
        launch();
    }

    /**
     * Handles the error dialog: clears the error, drops the result and notifies the callback.
     */
    @Override
    public void onDialogEvent(ErrorDialog errorDialog) {
        errorHandler.clearError();
        result.set(null);
        // The error path ends in onDone, not onResult, so the account is not handed back after a
        // failed store.
        callback.onDone(this);
    }

    @Override
    protected void doWork() throws Exception {
        // accountName is the first argument of storeAccount. CloneAccountOperation passes its
        // domain in that same position.
        managementService.storeAccount(accountName, result.get());
    }

    @Override
    protected void onFinished() {
        // On success the callback gets back the Account passed to prepare, and the reference is
        // cleared.
        callback.onResult(this, result.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        callback.onDone(this);
    }

    @Override
    protected void onError(Exception error) {
        errorHandler.setError(error);
        // The dialog's listener is this task, so dismissing it is handled by onDialogEvent.
        errorHandler.show(this);
    }
}
