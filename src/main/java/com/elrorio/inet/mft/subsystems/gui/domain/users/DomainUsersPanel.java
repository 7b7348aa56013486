/*
 * Shows account logins in a list beside a read-only text area; each change of the list selection
 * rewrites that area with one line per resource of every selected account. setAccounts loads the
 * accounts, preselects the ones named in its second argument and opens the dialog. The OK button
 * and the window's close box reach handleAction and close through separate listener classes, which
 * tell the DomainPanelListener the choice was accepted or rejected. The logins model and the
 * accounts list are filled side by side, so a list index is also an index into accounts.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.VirtualFileDescriptor;
import com.elrorio.util.LocalizedStrings;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Lists loaded accounts with their folders, to pick some of them.
 */
public class DomainUsersPanel {

    static final PermissionsFormatter permissionsFormatter = new PermissionsFormatter();
    final LocalizedStrings messages = new LocalizedStrings("com.elrorio.inet.mft.subsystems.gui.resources.Strings");
    final JDialog dialog;
    final DefaultListModel<String> logins = new DefaultListModel<String>();
    final JList<String> list = new JList<String>(logins);
    final JTextArea folders = new JTextArea(8, 40);
    final JButton okButton = new JButton("OK");
    private final List<Account> accounts = new ArrayList<Account>();
    private DomainPanelListener listener;

    public DomainUsersPanel(Component parent, ClipboardContextMenu contextMenu) {
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Accounts");
        // Closing the window does not hide it; reset is what makes the dialog go away.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new DomainUsersCloseListener(this));
        okButton.addActionListener(new DomainPanelActionListener(this));
        folders.setEditable(false);
        contextMenu.install(folders);
        // Fires on every selection change, including those caused by setAccounts and clear.
        list.addListSelectionListener(e -> describe());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JScrollPane(list), BorderLayout.WEST);
        panel.add(new JScrollPane(folders), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(panel);
    }

    public void setAccounts(Account[] accounts, String[] selected) {
        clear();
        // Accounts are stored before any login reaches the list model, so selection events raised
        // while the list fills already find matching entries.
        this.accounts.addAll(Arrays.asList(accounts));
        List<String> chosen = Arrays.asList(selected);
        List<Integer> indices = new ArrayList<Integer>();
        for (int i = 0; i < accounts.length; i++) {
            logins.addElement(accounts[i].getLogin());
            // Matching is by login string. Selected logins with no loaded account are ignored, and
            // an account is preselected once even if its login appears twice in selected.
            if (chosen.contains(accounts[i].getLogin())) {
                indices.add(i);
            }
        }
        // Sets the whole preselection at once; for logins a, b, c and selected c, a, the indices
        // are 0 and 2.
        list.setSelectedIndices(indices.stream().mapToInt(Integer::intValue).toArray());
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void listen(DomainPanelListener listener) {
        this.listener = listener;
    }

    /**
     * Returns accounts in list order, not in the order they were picked.
     */
    public Account[] getSelection() {
        List<Account> selection = new ArrayList<Account>();
        for (int index : list.getSelectedIndices()) {
            selection.add(accounts.get(index));
        }
        return selection.toArray(new Account[0]);
    }

    public void reset() {
        dialog.setVisible(false);
    }

    /**
     * Empties the accounts and the login model, which also drops any selection, and blanks the
     * text area; the dialog's visibility is left as it is.
     */
    public void clear() {
        accounts.clear();
        logins.clear();
        folders.setText("");
    }

    /**
     * Called for the OK button; the listener can read the choice through getSelection.
     */
    void handleAction() {
        listener.onAccepted(this);
    }

    void close() {
        listener.onRejected(this);
    }

    private void describe() {
        StringBuilder text = new StringBuilder();
        for (Account account : getSelection()) {
            for (VirtualFileDescriptor descriptor : account.getResources()) {
                // Each resource becomes one line, so two selected accounts with three folders each
                // give six lines.
                text.append(new PathDescriber(this).describe(descriptor)).append('\n');
            }
        }
        folders.setText(text.toString());
    }
}
