/*
 * Runs the change-password dialog for one account. open remembers the view, service, domain and
 * account and shows the dialog; a save first compares password and confirmation, shows
 * PasswordMismatchDialog when they differ, and otherwise hands the password to
 * AccountPasswordValidator with the remembered service, domain and account. Success closes the
 * dialog, clears the remembered context and passes the entered password to the view; closing the
 * dialog reports a cancellation instead.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.mft.subsystems.gui.operation.AccountPasswordValidator;
import com.elrorio.inet.mft.subsystems.gui.operation.TaskLifecycleListener;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;

public class UserSaveController implements PasswordDialogListener, PasswordMismatchListener, TaskLifecycleListener {

    public static UserSaveController create(Component parent, ClipboardContextMenu contextMenu) {
        ChangePasswordDialog dialog = new ChangePasswordDialog(parent, contextMenu);
        // Mismatch dialog and validator both take the password dialog's window as parent.
        return new UserSaveController(dialog, new PasswordMismatchDialog(dialog.getWindow()), AccountPasswordValidator.create(dialog.getWindow()));
    }

    private final ChangePasswordDialog userDb;
    private final PasswordMismatchDialog viewModel;
    private final AccountPasswordValidator operation;
    private PasswordChangeListener view;
    private ManagementService service;
    private String domainName;
    private String accountName;

    public UserSaveController(ChangePasswordDialog dialog, PasswordMismatchDialog viewModel, AccountPasswordValidator operation) {
        Checks.notNull(dialog);
        this.userDb = dialog;
        Checks.notNull(viewModel);
        this.viewModel = viewModel;
        Checks.notNull(operation);
        this.operation = operation;
    }

    public void open(PasswordChangeListener view, ManagementService service, String domainName, String accountName) {
        Checks.notNull(view);
        this.view = view;
        Checks.notNull(service);
        this.service = service;
        Checks.notNull((Object) domainName);
        this.domainName = domainName;
        Checks.notNull((Object) accountName);
        this.accountName = accountName;
        this.userDb.reset();
        this.userDb.show(this);
    }

    @Override
    public void onSave(ChangePasswordDialog dialog) {
        try {
            verifyUnchanged();
            // Reached only when both fields match; a mismatch skips validation and leaves the
            // password dialog open.
            this.operation.validatePassword(this, this.service, this.domainName, this.accountName, this.userDb.getPassword());
        } catch (PasswordMismatchException e) {
            this.viewModel.show(this);
        }
    }

    @Override
    public void onClose(ChangePasswordDialog dialog) {
        this.userDb.close();
        clearState();
        this.view.onSaveCancelled(this);
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onSuccess(AccountPasswordValidator operation) {
        this.userDb.close();
        clearState();
        // clearState leaves the dialog's fields untouched, so the password can still be read here
        // after closing.
        this.view.onPasswordChanged(this, this.userDb.getPassword());
    }

    @Override
    public void onFailure(AccountPasswordValidator operation) {
    }

    private void verifyUnchanged() throws PasswordMismatchException {
        // Plain equals, so the comparison is case-sensitive and getPassword must not return null.
        if (!this.userDb.getPassword().equals(this.userDb.getPasswordConfirmation())) {
            throw new PasswordMismatchException(null);
        }
    }

    private void clearState() {
        this.service = null;
        this.domainName = null;
        this.accountName = null;
    }
}
