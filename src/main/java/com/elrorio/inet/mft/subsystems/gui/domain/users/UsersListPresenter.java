/*
 * Keeps a domain's accounts in its own list, fills it through an AccountInfoLoader and mirrors it,
 * sorted by login, to the AccountListView and to the SelectionLists if set. initialize starts the
 * first load; its completion or cancellation is reported once to the DomainComponentListener, and
 * only a completed load makes the view send events here. View events open the add controller, the
 * account editor, the delete or clone operation, or a reload. Their results come back through
 * onAccountAdded, onSaved and onResult, which change the list by login and call show. reset
 * detaches from the view and drops every reference taken in initialize.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.mft.AccountInfo;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.operation.AccountInfoCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.AccountInfoDialogCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.AccountInfoListener;
import com.elrorio.inet.mft.subsystems.gui.operation.AccountInfoLoader;
import com.elrorio.inet.mft.subsystems.gui.operation.CloneAccountOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.DeleteAccountOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Lists a domain's accounts and opens the dialogs that add, change, copy and remove them.
 */
public class UsersListPresenter implements AccountEventListener, AccountInfoListener, UserListener, AccountEditorListener,
        AccountInfoDialogCallback, AccountInfoCallback {

    /**
     * Uses String.compareTo, so upper case sorts before lower case, and Zed comes before adam.
     */
    private static final Comparator<AccountInfo> byLogin = new Comparator<AccountInfo>() {
        public int compare(AccountInfo account1, AccountInfo account2) {
            return account1.getLogin().compareTo(account2.getLogin());
        }
    };
    private final AccountListView view;
    private final AccountInfoLoader loader;
    private final UserController addPresenter;
    private final AccountEditor editPresenter;
    private final DeleteAccountOperation deleteOperation;
    private final CloneAccountOperation cloneOperation;
    /**
     * Unsorted master copy; only the view's own copy is sorted.
     */
    private final List<AccountInfo> accounts = new ArrayList<AccountInfo>();
    /**
     * Set by initialize and cleared on the first completion or cancel, so the component is
     * reported to it at most once per initialize.
     */
    private DomainComponentListener listener;
    private DomainComponent component;
    private ManagementService managementService;
    private AccountContext context;
    private String domainName;
    private SelectionLists lists;

    public static UsersListPresenter create(Component parent, ClipboardContextMenu menu, UsersStore store, AccountInfoLoader loader) {
        return new UsersListPresenter(store.getView(), loader, UserController.create(parent, menu), AccountEditor.create(parent, menu),
                DeleteAccountOperation.create(parent), CloneAccountOperation.create(parent));
    }

    public UsersListPresenter(AccountListView view, AccountInfoLoader loader, UserController addPresenter, AccountEditor editPresenter,
                              DeleteAccountOperation deleteOperation, CloneAccountOperation cloneOperation) {
        Checks.notNull(view);
        this.view = view;
        Checks.notNull(loader);
        this.loader = loader;
        Checks.notNull(addPresenter);
        this.addPresenter = addPresenter;
        Checks.notNull(editPresenter);
        this.editPresenter = editPresenter;
        Checks.notNull(deleteOperation);
        this.deleteOperation = deleteOperation;
        Checks.notNull(cloneOperation);
        this.cloneOperation = cloneOperation;
    }

    public void initialize(DomainComponentListener listener, DomainComponent component, ManagementService managementService,
                           AccountContext context, String domainName, SelectionLists lists) {
        this.listener = listener;
        this.component = component;
        Checks.notNull(managementService);
        this.managementService = managementService;
        this.context = context;
        Checks.notNull((Object) domainName);
        this.domainName = domainName;
        this.lists = lists;
        // The result arrives later through onComplete or onCancel.
        loader.request(this, managementService, domainName);
    }

    public void stop() {
    }

    public void reset() {
        view.setListener(null);
        accounts.clear();
        // The view is given the now empty list, so its table is cleared too.
        view.setAccounts(accounts, byLogin);
        listener = null;
        component = null;
        managementService = null;
        context = null;
        domainName = null;
        lists = null;
    }

    public void onComplete(AccountInfoLoader source, List<AccountInfo> loaded) {
        accounts.clear();
        accounts.addAll(loaded);
        show();
        // The view is attached only after a completed load, so until then no button or selection
        // reaches this presenter; later loads set the same listener again.
        view.setListener(this);
        if (listener != null) {
            // The field is cleared before the call, so a reload started by the refresh button
            // never reports finishing a second time, and a reentering callback finds it already
            // gone.
            DomainComponentListener started = listener;
            listener = null;
            started.onComponentFinished(component);
        }
    }

    /**
     * A cancelled load leaves the list and the view as they were; only a still pending first load
     * is reported as failed.
     */
    public void onCancel(AccountInfoLoader source) {
        if (listener != null) {
            DomainComponentListener started = listener;
            listener = null;
            started.onComponentFailed(component);
        }
    }

    public void onAccountOpened(AccountListView source) {
        // The controller gets a copy of the current accounts, so it cannot change this list
        // directly.
        addPresenter.initialize(this, managementService, context, domainName, lists, new ArrayList<AccountInfo>(accounts));
    }

    public void onAccountClosed(AccountListView source) {
        // Reloads from the service; onComplete then replaces the whole list.
        loader.request(this, managementService, domainName);
    }

    /**
     * Selection changes only switch the edit, copy and remove buttons, which are on while a row is
     * selected.
     */
    public void onAccountEdited(AccountListView source, AccountInfo account, int selectedRows) {
        view.enableButtons(selectedRows > 0);
    }

    public void onAccountUpdated(AccountListView source, AccountInfo account) {
        // The editor is given just the login, not the account object.
        editPresenter.open(this, managementService, context, domainName, lists, account.getLogin());
    }

    public void onAccountRemoved(AccountListView source, AccountInfo account) {
        deleteOperation.prepare(this, managementService, domainName, account);
    }

    public void onAccountRenamed(AccountListView source, AccountInfo account) {
        // Asks for the copy's login in a modal input box; Cancel gives null.
        String login = JOptionPane.showInputDialog(view, "Login of the copy");
        // Cancel, an empty entry or blanks alone start nothing; otherwise surrounding spaces are
        // removed, so " bob " becomes "bob".
        if (login != null && login.trim().length() > 0) {
            cloneOperation.prepare(this, managementService, domainName, account.getLogin(), login.trim());
        }
    }

    /**
     * Appended unsorted; show sorts it for the view.
     */
    public void onAccountAdded(UserController controller, AccountInfo account) {
        accounts.add(account);
        show();
    }

    public void onClosed(UserController controller) {
    }

    /**
     * Every entry with the saved login is replaced in place; a login not in the list adds nothing.
     */
    public void onSaved(AccountEditor source, AccountInfo account) {
        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.get(i).getLogin().equals(account.getLogin())) {
                accounts.set(i, account);
            }
        }
        show();
    }

    public void onCancelled(AccountEditor source) {
    }

    public void onResult(DeleteAccountOperation task, AccountInfo account) {
        // Walks backwards so removals do not skip the next entry; all entries with that login go.
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (accounts.get(i).getLogin().equals(account.getLogin())) {
                accounts.remove(i);
            }
        }
        show();
    }

    public void onDone(DeleteAccountOperation task) {
    }

    /**
     * The copy is appended unsorted; show sorts it for the view.
     */
    public void onResult(CloneAccountOperation task, AccountInfo account) {
        accounts.add(account);
        show();
    }

    public void onDone(CloneAccountOperation task) {
    }

    /**
     * lists is null before initialize and after reset; then only the view is updated.
     */
    private void show() {
        view.setAccounts(accounts, byLogin);
        if (lists != null) {
            lists.loadAccounts(accounts);
        }
    }
}
