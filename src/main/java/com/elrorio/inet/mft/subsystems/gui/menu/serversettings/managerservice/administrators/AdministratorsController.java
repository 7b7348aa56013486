/*
 * Drives the administrators settings page. It copies the administrators from the account context
 * into a working list sorted by name, shows that list in the panel, and changes it through add,
 * edit and password dialogs that call back into this controller. initialize has to run before any
 * method that uses the list, because it sets the view, service and context and builds the list.
 * deleteSelected gives the operation a copy of the list; when the operation reports its result,
 * the returned set is stored in the context and the view is told the changes were applied.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.administrators;

import com.elrorio.inet.mft.Administrator;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.SettingsModule;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.SettingsView;
import com.elrorio.inet.mft.subsystems.gui.operation.AdministratorSetCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.SetAdministratorsOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class AdministratorsController implements SettingsModule, AdministratorsListener,
        AdministratorSetCallback, AdministratorsCallback, AddListener, AdminDialogListener, PasswordListener {

    private final AdministratorsPanel listPanel;
    private final AddAdministratorDialog addDialog;
    private final EditAdministratorDialog editDialog;
    private final PasswordDialog passwordDialog;
    private final AdministratorErrorDisplay errorDisplay;
    private final SetAdministratorsOperation operation;

    private SettingsView view;
    private ManagementService managementService;
    private AccountContext context;

    /**
     * Working list, re-sorted by name after each add and each save; it stays null until initialize
     * calls loadAdministrators.
     */
    private List<Administrator> administrators;
    /**
     * The administrator being edited; showEditDialog sets it and onSave changes it in place.
     */
    private Administrator selected;
    /**
     * The password confirmed during the current edit; null means the existing password is kept.
     * Opening the edit dialog or starting a password change resets it to null.
     */
    private String newPassword;

    public static AdministratorsController create(Component owner, ClipboardContextMenu clipboardContextMenu, AdministratorsPanel administratorsPanel) {
        // The edit dialog is built first so that the password dialog can be parented to its
        // component rather than to owner.
        EditAdministratorDialog editAdministratorDialog = new EditAdministratorDialog(owner, clipboardContextMenu);
        return new AdministratorsController(
                administratorsPanel,
                new AddAdministratorDialog(owner, clipboardContextMenu),
                editAdministratorDialog,
                new PasswordDialog(editAdministratorDialog.getDialogComponent(), clipboardContextMenu),
                new AdministratorErrorDisplay(owner),
                SetAdministratorsOperation.create(owner));
    }

    public AdministratorsController(AdministratorsPanel listPanel, AddAdministratorDialog addDialog,
                                    EditAdministratorDialog editDialog, PasswordDialog passwordDialog,
                                    AdministratorErrorDisplay errorDisplay, SetAdministratorsOperation operation) {
        Checks.checkNotNull(listPanel);
        this.listPanel = listPanel;
        Checks.checkNotNull(addDialog);
        this.addDialog = addDialog;
        Checks.checkNotNull(editDialog);
        this.editDialog = editDialog;
        Checks.checkNotNull(passwordDialog);
        this.passwordDialog = passwordDialog;
        Checks.checkNotNull(errorDisplay);
        this.errorDisplay = errorDisplay;
        Checks.checkNotNull(operation);
        this.operation = operation;
    }

    @Override
    public void initialize(SettingsView view, ManagementService managementService,
                           DomainHost domainHost, AccountContext accountContext) {
        Checks.checkNotNull(view);
        this.view = view;
        Checks.checkNotNull(managementService);
        this.managementService = managementService;
        Checks.checkNotNull(accountContext);
        this.context = accountContext;
        // refreshView hands the list to the panel, so the list has to be loaded first or the panel
        // would receive null.
        loadAdministrators();
        refreshView();
        view.attach(this);
    }

    @Override
    public void cancel() {
        view.cancelled(this);
    }

    public void deleteSelected() {
        // Passes a new HashSet built from the whole working list, so later changes to the list do
        // not affect what the operation received; entries that are equal by equals collapse into
        // one.
        operation.prepare(this, managementService, new HashSet<>(administrators));
    }

    @Override
    public void closeView() {
        view.closed(this);
    }

    @Override
    public void showAddDialog() {
        addDialog.clear();
        addDialog.open(this);
    }

    @Override
    public void showEditDialog(Administrator selectedAdministrator) {
        this.selected = selectedAdministrator;
        this.newPassword = null;
        editDialog.setAdministratorName(selectedAdministrator.getName());
        editDialog.setUsername(selectedAdministrator.getUsername());
        editDialog.setAdministratorEnabled(selectedAdministrator.isEnabled());
        // The enabled flag can be changed only when hasOtherEnabledAdministrator returns true.
        editDialog.setEnabledEditable(hasOtherEnabledAdministrator());
        editDialog.open(this);
    }

    @Override
    public void confirmDelete(Administrator selectedAdministrator) {
        errorDisplay.confirmRemoval(this, selectedAdministrator);
    }

    @Override
    public void onAdd(AddAdministratorDialog dialog) {
        try {
            // Validation runs before close, so when it throws, the dialog stays open with its
            // input and only the matching error is shown.
            validateNewAdministrator();
            addDialog.close();
            Administrator administrator = new Administrator(
                    addDialog.getAdministratorName(), addDialog.getUsername(), addDialog.getPassword(),
                    addDialog.isAdministratorEnabled());
            administrators.add(administrator);
            // The list is re-sorted after the new entry is appended so the panel receives it in
            // name order.
            Collections.sort(administrators, new Administrator.NameComparator());
            listPanel.setAdministrators(administrators);
        } catch (EmptyUsernameException e) {
            errorDisplay.showEmptyUsernameError(this);
        } catch (EmptyPasswordException e) {
            errorDisplay.showEmptyPasswordError(this);
        } catch (PasswordMismatchException e) {
            errorDisplay.showPasswordMismatchError(this);
        } catch (DuplicateUsernameException e) {
            errorDisplay.showDuplicateUsernameError(this, addDialog.getUsername());
        }
    }

    @Override
    public void onCancel(AddAdministratorDialog dialog) {
        addDialog.close();
    }

    @Override
    public void onSave(EditAdministratorDialog dialog) {
        editDialog.close();
        selected.setName(editDialog.getAdministratorName());
        selected.setEnabled(editDialog.isAdministratorEnabled());
        // A null value means no new password was confirmed during this edit, so the stored
        // password is left unchanged.
        if (newPassword != null) {
            selected.setPassword(newPassword);
        }
        Collections.sort(administrators, new Administrator.NameComparator());
        listPanel.setAdministrators(administrators);
    }

    @Override
    public void onApply(EditAdministratorDialog dialog) {
        editDialog.close();
    }

    @Override
    public void onCancel(EditAdministratorDialog dialog) {
        // Clears any pending password and opens an empty password dialog with this controller as
        // its listener; onSave(PasswordDialog) receives the result.
        newPassword = null;
        passwordDialog.clear();
        passwordDialog.open(this);
    }

    @Override
    public void onSave(PasswordDialog dialog) {
        try {
            // The password is stored only after validation passes; if it fails, the dialog stays
            // open and newPassword is left as it was.
            validatePassword();
            passwordDialog.close();
            newPassword = dialog.getPassword();
        } catch (EmptyPasswordException e) {
            errorDisplay.showEmptyPasswordError(this);
        } catch (PasswordMismatchException e) {
            errorDisplay.showPasswordMismatchError(this);
        }
    }

    @Override
    public void onCancel(PasswordDialog dialog) {
        passwordDialog.close();
    }

    @Override
    public void removeAdministrator(Administrator selected) {
        // remove(Object) deletes the first element equal to the argument; removing keeps the order
        // of the rest, so no re-sort is needed.
        administrators.remove(selected);
        listPanel.setAdministrators(administrators);
    }

    @Override
    public void onActivate() {
    }

    @Override
    public void onDeactivate() {
    }

    @Override
    public void onResult(SetAdministratorsOperation operation, Set<Administrator> administratorSet) {
        // The set the operation returns is written to the context; the working list is not
        // reloaded from it.
        context.setAdministrators(administratorSet);
        view.changesApplied(this);
    }

    @Override
    public void onDone(SetAdministratorsOperation operation) {
        view.operationFinished(this);
    }

    private void loadAdministrators() {
        Set<Administrator> administratorSet = context.getAdministrators();
        // Copying into a LinkedList means adding and removing work on this list rather than on the
        // set the context returned, and sorting gives a fixed name order without depending on the
        // set's iteration order.
        administrators = new LinkedList<>(administratorSet);
        Collections.sort(administrators, new Administrator.NameComparator());
    }

    private void refreshView() {
        listPanel.setListener(this);
        listPanel.setAdministrators(administrators);
    }

    private void validateNewAdministrator() throws EmptyUsernameException, EmptyPasswordException,
            PasswordMismatchException, DuplicateUsernameException {
        boolean shortCircuit = AdministratorsPanel.shortCircuit;
        String username = addDialog.getUsername();
        // Only the empty string is rejected, so a username of three spaces passes this check.
        if (username.length() == 0) {
            throw new EmptyUsernameException();
        }
        if (addDialog.getPassword().length() == 0) {
            throw new EmptyPasswordException();
        }
        // Passwords are compared with equals, so the match is exact and case-sensitive.
        if (!addDialog.getPassword().equals(addDialog.getPasswordConfirmation())) {
            throw new PasswordMismatchException();
        }
        // Usernames are matched exactly and case-sensitively, so "Admin" and "admin" count as
        // different. When AdministratorsPanel.shortCircuit is true, the loop stops after the first
        // element.
        for (int i = 0, size = administrators.size(); i < size; i++) {
            if (administrators.get(i).getUsername().equals(username)) {
                throw new DuplicateUsernameException();
            }
            if (shortCircuit) {
                break;
            }
        }
    }

    private void validatePassword() throws EmptyPasswordException, PasswordMismatchException {
        if (passwordDialog.getPassword().length() == 0) {
            throw new EmptyPasswordException();
        }
        if (!passwordDialog.getPassword().equals(passwordDialog.getPasswordConfirmation())) {
            throw new PasswordMismatchException();
        }
    }

    /**
     * Returns true if some administrator other than the selected one, compared by identity with !=
     * rather than equals, is enabled. When AdministratorsPanel.shortCircuit is true it returns the
     * first element's enabled flag instead. An empty list gives false.
     */
    private boolean hasOtherEnabledAdministrator() {
        boolean shortCircuit = AdministratorsPanel.shortCircuit;
        for (Administrator administrator : administrators) {
            boolean enabled = administrator.isEnabled();
            if (shortCircuit) {
                return enabled;
            }
            if (enabled && administrator != selected) {
                return true;
            }
            if (shortCircuit) {
                break;
            }
        }
        return false;
    }

}
