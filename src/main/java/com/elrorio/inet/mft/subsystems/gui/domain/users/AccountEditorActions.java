/*
 * Builds the account dialog: the login as a label on top, six tabs for general info, resources,
 * quotas, IP access, administration and web settings, and Password, OK and Cancel buttons below.
 * The buttons are wired to listener classes given this editor, and changePassword, ok and cancel
 * forward to the listener set by bind. enable shows the dialog, and disable hides it and drops the
 * listener, so a new bind is needed before the buttons are used again.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.mft.subsystems.gui.domain.users.domainadministration.DomainAdministrationView;
import com.elrorio.inet.mft.subsystems.gui.domain.users.info.AccountInfoView;
import com.elrorio.inet.mft.subsystems.gui.domain.users.ipaccess.IPAccessPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.users.quotas.AccountQuotaModel;
import com.elrorio.inet.mft.subsystems.gui.domain.users.web.WebAccessSettings;
import com.elrorio.inet.mft.subsystems.gui.vfs.ConstantFlags;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The settings of an existing account, one tab a part.
 */
public class AccountEditorActions {

    final JDialog dialog;
    final JLabel login = new JLabel();
    final JButton passwordButton = new JButton("Password");
    final JButton okButton = new JButton("OK");
    final JButton cancelButton = new JButton("Cancel");
    private AccountEditorActionsListener listener;

    public AccountEditorActions(Component parent, AccountInfoView info, ConstantFlags resources, AccountQuotaModel quotas,
                                IPAccessPanel ipAccess, DomainAdministrationView administration, WebAccessSettings web) {
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Account");
        // The close box does nothing here; disable is what hides the dialog.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        passwordButton.addActionListener(new EditorPasswordActionListener(this));
        okButton.addActionListener(new EditorOkActionListener(this));
        cancelButton.addActionListener(new EditorCancelActionListener(this));
        JTabbedPane tabs = new JTabbedPane();
        // Each view is added directly as a tab component, so each of these types must be a
        // Component.
        tabs.addTab("General", info);
        tabs.addTab("Resources", resources);
        tabs.addTab("Quotas", quotas);
        tabs.addTab("IP access", ipAccess);
        tabs.addTab("Administration", administration);
        tabs.addTab("Web", web);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(passwordButton);
        buttons.add(okButton);
        buttons.add(cancelButton);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(login, BorderLayout.NORTH);
        panel.add(tabs, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(panel);
    }

    public Component getComponent() {
        return dialog;
    }

    public void setLogin(String login) {
        this.login.setText(login);
    }

    public void bind(AccountEditorActionsListener listener) {
        this.listener = listener;
    }

    /**
     * Packs before showing so the dialog fits the current tab contents, then centres it on the
     * owner window, or on the screen when there is none.
     */
    public void enable() {
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void disable() {
        // Clearing the listener first means the listener for a previous account is never called
        // again.
        listener = null;
        dialog.setVisible(false);
    }

    void changePassword() {
        // Each of these three forwards to the bound listener with the editor itself, so the
        // listener can read or hide this dialog.
        listener.onChangePassword(this);
    }

    void ok() {
        listener.onOk(this);
    }

    void cancel() {
        listener.onCancel(this);
    }
}
