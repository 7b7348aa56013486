package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.AccountInfo;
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
 * Clone account operation implementation allows to clone accounts with new login.
 */
public class CloneAccountOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog errorHandler;
    /**
     * Holds the AccountInfo built in doWork until onFinished passes it to the callback. The atomic
     * reference carries the value from doWork to the callback methods.
     */
    private final AtomicReference<AccountInfo> result;

    private AccountInfoCallback callback;
    private ManagementService managementService;
    private String domain;
    private String accountName;
    private String login;

    /**
     * Create {@link CloneAccountOperation}
     *
     * @param component panel wrapping root pane for {@link GlassPaneView} and parent for dialog view of {@link ErrorDialog}
     */
    public static CloneAccountOperation create(Component component) {
        return new CloneAccountOperation(new GlassPaneView(component), new ErrorDialog(component));
    }

    /**
     * @see BackgroundTask#BackgroundTask
     */
    public CloneAccountOperation(TaskView taskView, ErrorDialog errorHandler) {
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
     * @param domain            the domain
     * @param accountName       the account name
     * @param login             the new login
     */
    public void prepare(AccountInfoCallback callback, ManagementService managementService, String domain,
                        String accountName, String login) {
        Checks.notNull(callback);
        this.callback = callback;

        Checks.notNull(managementService);
        this.managementService = managementService;

        Checks.notNull(domain);
        this.domain = domain;

        Checks.notNull(accountName);
        this.accountName = accountName;

        Checks.notNull(login);
        this.login = login;

        // Every field is set before launch() because doWork reads them. Each argument goes through
        // Checks.notNull before the task is launched.
        launch();
    }

    /**
     * Handles the error dialog: clears the error, drops the result and notifies the callback.
     */
    @Override
    public void onDialogEvent(ErrorDialog errorDialog) {
        errorHandler.clearError();
        result.set(null);
        // The error path ends in onDone, not onResult, so no AccountInfo reaches the callback
        // after a failure.
        callback.onDone(this);
    }

    @Override
    protected void doWork() throws Exception {
        // The source account is fetched and a separate Account is built from it with only the
        // login changed. The result is set only after storeAccount returns, so if the store fails
        // the result stays empty.
        Account account = this.managementService.getAccount(domain, accountName);
        Account cloned = new Account(account);
        cloned.setLogin(login);
        this.managementService.storeAccount(domain, cloned);
        result.set(new AccountInfo(cloned));
    }

    @Override
    protected void onFinished() {
        // getAndSet(null) passes the result on once, and the task keeps no reference to it
        // afterwards.
        callback.onResult(this, result.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        result.set(null);
        callback.onDone(this);
    }

    @Override
    protected void onError(Exception error) {
        // The dialog is shown with this task as its listener, so dismissing it reaches
        // onDialogEvent, which notifies the callback.
        errorHandler.setError(error);
        errorHandler.show(this);
    }
}
