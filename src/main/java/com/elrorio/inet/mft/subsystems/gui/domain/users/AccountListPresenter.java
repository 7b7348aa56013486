/*
 * Runs an account picking session in two stages. open shows the LocaleContext list and listens to
 * it. A refresh there loads accounts through GetAccountsTask, and onSuccess hides the list and
 * hands the accounts and the list's selection to the DomainUsersPanel. Accepting in that panel
 * loads its selection into the table model helper. Cancelling the list or rejecting the panel
 * clears state and reports onFinished. managementService and target hold only between open and
 * resetState.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.mft.subsystems.gui.operation.AccountsListener;
import com.elrorio.inet.mft.subsystems.gui.operation.GetAccountsTask;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.vfs.Account;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.gui.tools.DefaultTableModelHelper;
import com.elrorio.util.gui.tools.TableModelHelper;
import com.elrorio.util.gui.tools.TaskListener;

import java.awt.Component;

public class AccountListPresenter implements EditorListener, DomainPanelListener, TaskListener, AccountsListener {

    private final LocaleContext accountList;
    private final DomainUsersPanel accountFilter;
    private final TableModelHelper tableModel;
    private final GetAccountsTask operation;
    private AccountListListener listener;
    private ManagementService managementService;
    private String target;

    public static AccountListPresenter create(Component parent, ClipboardContextMenu clipboardMenu) {
        LocaleContext accountList = new LocaleContext(parent);
        return new AccountListPresenter(
            accountList,
            new DomainUsersPanel(parent, clipboardMenu),
            new DefaultTableModelHelper(),
            GetAccountsTask.create(accountList.getComponent()));
    }

    public AccountListPresenter(LocaleContext accountList,
                                DomainUsersPanel accountFilter, TableModelHelper tableModel,
                                GetAccountsTask operation) {
        Checks.checkNotNull(accountList);
        this.accountList = accountList;
        Checks.checkNotNull(accountFilter);
        this.accountFilter = accountFilter;
        Checks.checkNotNull(tableModel);
        this.tableModel = tableModel;
        Checks.checkNotNull(operation);
        this.operation = operation;
    }

    public void open(AccountListListener listener, ManagementService managementService, String target) {
        Checks.checkNotNull(listener);
        this.listener = listener;
        Checks.checkNotNull(managementService);
        this.managementService = managementService;
        Checks.checkNotNull(target);
        this.target = target;
        accountList.show();
        accountList.listen(this);
    }

    public void onRefresh(LocaleContext context) {
        // Uses the service and target set by open; the result arrives in onSuccess or onFailure.
        operation.load(this, managementService, target);
    }

    public void onCancelled(LocaleContext context) {
        accountList.hide();
        resetState();
        listener.onFinished(this);
    }

    public void onAccepted(DomainUsersPanel source) {
        // This presenter is the TaskListener for the load; its onStarted and onFailed bodies are
        // empty.
        tableModel.load(this, source.getSelection());
    }

    public void onRejected(DomainUsersPanel source) {
        // Rejecting resets the filter panel before the shared state is cleared.
        accountFilter.reset();
        resetState();
        listener.onFinished(this);
    }

    public void onStarted(TableModelHelper helper) {

    }

    public void onFailed(TableModelHelper helper, Exception e) {

    }

    public void onFailure(GetAccountsTask task) {

    }

    public void onSuccess(GetAccountsTask task, Account[] result) {
        accountList.hide();
        accountFilter.setAccounts(result, accountList.getSelection());
        // The panel is listened to only after it holds the accounts, so accept or reject events
        // come after a finished load.
        accountFilter.listen(this);
    }

    private void resetState() {
        // Hides the list even if it is already hidden, so each exit path ends with it hidden.
        accountList.hide();
        accountFilter.clear();
        managementService = null;
        target = null;
        // Asks the JVM to run garbage collection; the JVM is free to ignore the request.
        System.gc();
    }
}
