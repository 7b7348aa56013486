/*
 * Sends the account names of one group in a domain to ManagementService, as a BackgroundTask that
 * reports to a DbDriversCallback. execute stores the callback, the service, the domain and group
 * names and the account array, then launches. doWork passes them to setGroupAccounts, and
 * onFinished returns the same array to onSuccess. A cancellation and the error dialog's event both
 * clear the array and call onFailure. onError only shows the exception.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import static com.elrorio.util.Checks.notNull;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

public class SetGroupAccountsOperation extends BackgroundTask implements ErrorDialogListener {

    private final ErrorDialog errorView;

    /**
     * The array from execute is stored as given, not copied, so the caller should leave it
     * unchanged while the operation runs.
     */
    private final AtomicReference<String[]> accounts;
    private DbDriversCallback callback;
    private ManagementService managementService;
    private String domainName;
    private String groupName;

    public static SetGroupAccountsOperation create(Component parentComponent) {
        return new SetGroupAccountsOperation(new GlassPaneView(parentComponent), new ErrorDialog(parentComponent));
    }

    public SetGroupAccountsOperation(TaskView popupDialogView, ErrorDialog errorView) {
        super(popupDialogView);

        notNull(errorView);
        this.errorView = errorView;

        accounts = new AtomicReference<>();
    }

    public void execute(DbDriversCallback callback, ManagementService managementService, String domainName, String groupName, String[] accounts) {
        notNull(callback);
        this.callback = callback;

        notNull(managementService);
        this.managementService = managementService;

        notNull(domainName);
        this.domainName = domainName;

        notNull(groupName);
        this.groupName = groupName;

        notNull(accounts);
        this.accounts.set(accounts);

        launch();
    }

    @Override
    public void onDialogEvent(ErrorDialog source) {
        errorView.close();

        accounts.set(null);
        callback.onFailure(this);
    }

    @Override
    protected void doWork() throws Exception {
        // The group is identified by domainName and groupName, both fixed in execute; only the
        // account array lives in the atomic reference.
        managementService.setGroupAccounts(domainName, groupName, accounts.get());
    }

    @Override
    protected void onFinished() {
        callback.onSuccess(this, accounts.getAndSet(null));
    }

    @Override
    protected void onCancelled() {
        // Clears the array before onFailure, so a cancelled run keeps no accounts.
        accounts.set(null);
        callback.onFailure(this);
    }

    @Override
    protected void onError(Exception exception) {
        errorView.setError(exception);
        errorView.show(this);
    }
}
