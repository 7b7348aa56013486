/*
 * Builds a modeless "New account" dialog whose six tabs hold the account components passed in,
 * with OK and Cancel buttons below them. The buttons are wired to EditorActionListener and
 * EditorCancelListener, each given this dialog. handleAction and handleCancel pass the dialog on
 * to the AccountListener stored by open, as accountAdded and accountRemoved. Callers call reset to
 * size the window, open to show it and close to hide it.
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
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The settings of a new account, one tab a part.
 */
public class UserEditorDialog {

    final JDialog dialog;
    final JButton okButton = new JButton("OK");
    final JButton cancelButton = new JButton("Cancel");
    /**
     * Set by open; handleAction and handleCancel dereference it, so they must not run before open.
     */
    private AccountListener listener;

    public UserEditorDialog(Component parent, AccountInfoView info, ConstantFlags resources, AccountQuotaModel quotas,
                            IPAccessPanel ipAccess, DomainAdministrationView administration, WebAccessSettings web) {
        // With a null parent the dialog has no owner; otherwise its owner is the window that
        // contains parent.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "New account");
        // The title-bar close button does nothing, so the dialog is hidden only through close.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        okButton.addActionListener(new EditorActionListener(this));
        cancelButton.addActionListener(new EditorCancelListener(this));
        // Tabs appear in the order added, and each component passed in becomes one tab's content.
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("General", info);
        tabs.addTab("Resources", resources);
        tabs.addTab("Quotas", quotas);
        tabs.addTab("IP access", ipAccess);
        tabs.addTab("Administration", administration);
        tabs.addTab("Web", web);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(tabs, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(panel);
    }

    public Component getParentComponent() {
        // Returns the dialog itself, not the parent given to the constructor.
        return dialog;
    }

    public void reset() {
        // Only packs the dialog to its contents' preferred size; it doesn't clear any tab.
        dialog.pack();
    }

    public void open(AccountListener listener) {
        // The listener is stored before the dialog is shown, so clicks reach it; as the dialog is
        // modeless, open returns at once.
        this.listener = listener;
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void close() {
        dialog.setVisible(false);
    }

    void handleAction() {
        // Reports OK as accountAdded; nothing here validates or hides the dialog.
        listener.accountAdded(this);
    }

    void handleCancel() {
        // Reports Cancel as accountRemoved without hiding the dialog; hiding is left to close.
        listener.accountRemoved(this);
    }
}
