/*
 * Modeless dialog that lists saved connections, with optional username and password fields and
 * three buttons that report to a ConnectionSelectorListener. setConnections refills the list while
 * keeping the current selection when possible. show stores the listener before the dialog appears.
 * The listener reads the choice and credentials back through the getters and closes the dialog
 * with close.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.connect;

import com.elrorio.inet.mft.subsystems.management.ManagerConnection;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Lists the saved connections; connects to the selected one, with credentials when asked for.
 */
public class ConnectDialog {

    private final JDialog dialog;
    /**
     * The list's data; setConnections replaces its contents while the JList keeps using the same
     * model.
     */
    private final DefaultListModel<ManagerConnection> connections = new DefaultListModel<ManagerConnection>();
    private final JList<ManagerConnection> connectionList = new JList<ManagerConnection>(connections);
    private final JTextField usernameField = new JTextField(16);
    private final JPasswordField passwordField = new JPasswordField(16);
    private final JButton connectButton = new JButton("Connect");
    private final JButton manageButton = new JButton("Manage...");
    private final JButton cancelButton = new JButton("Cancel");
    private ConnectionSelectorListener listener;

    public ConnectDialog(Component parent, ClipboardContextMenu clipboardContextMenu) {
        // The owner is the window that contains parent, or none when parent is null.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent));
        dialog.setTitle("Connect");
        // The close box does not hide the dialog itself; the event goes to ConnectWindowListener.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new ConnectWindowListener(this));
        connectionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        connectButton.addActionListener(new ConnectActionListener(this));
        manageButton.addActionListener(new CancelActionListener(this));
        cancelButton.addActionListener(new ApplyActionListener(this));
        // Only the username field gets the clipboard menu.
        clipboardContextMenu.install(usernameField);

        JPanel credentials = new JPanel(new GridLayout(2, 2, 6, 6));
        credentials.add(new JLabel("Username:"));
        credentials.add(usernameField);
        credentials.add(new JLabel("Password:"));
        credentials.add(passwordField);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(connectButton);
        buttons.add(manageButton);
        buttons.add(cancelButton);
        JPanel south = new JPanel(new BorderLayout());
        south.add(credentials, BorderLayout.CENTER);
        south.add(buttons, BorderLayout.SOUTH);
        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(new JScrollPane(connectionList), BorderLayout.CENTER);
        content.add(south, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        // Pressing Enter anywhere in the dialog triggers Connect.
        dialog.getRootPane().setDefaultButton(connectButton);
        // A fixed size is used instead of pack, so the list area stays the same however many
        // connections there are.
        dialog.setSize(360, 320);
    }

    public void setConnections(Set<ManagerConnection> connections) {
        // Remembered before clearing the model, because clearing drops the selection.
        ManagerConnection selected = connectionList.getSelectedValue();
        this.connections.clear();
        for (ManagerConnection connection : connections) {
            this.connections.addElement(connection);
        }
        // Reselects by equals. If the remembered connection is absent or was null, nothing is
        // selected and the next step picks the first entry. For example, with A selected and a new
        // set {B, A}, A stays selected; with a new set {B, C}, the first of them in iteration
        // order is selected.
        connectionList.setSelectedValue(selected, true);
        // An empty set leaves no selection, so connect does nothing.
        if (connectionList.getSelectedIndex() < 0 && !this.connections.isEmpty()) {
            connectionList.setSelectedIndex(0);
        }
    }

    public void setPromptCredentials(boolean prompt) {
        // Disabled fields still hold their text, so getUsername and getPassword return old input
        // even when no prompt is wanted.
        usernameField.setEnabled(prompt);
        passwordField.setEnabled(prompt);
    }

    public ManagerConnection getSelectedConnection() {
        return connectionList.getSelectedValue();
    }

    public String getUsername() {
        return usernameField.getText();
    }

    public String getPassword() {
        // Builds a new String from the password field's characters on every call.
        return new String(passwordField.getPassword());
    }

    public void show(ConnectionSelectorListener listener) {
        this.listener = listener;
        // Not modal, so show returns at once and the result arrives through the listener.
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void close() {
        dialog.setVisible(false);
    }

    void connect() {
        // Without a selected connection the listener is not called.
        if (getSelectedConnection() != null) {
            listener.onConnect(this);
        }
    }

    void cancel() {
        listener.onManage(this);
    }

    void apply() {
        listener.onCancel(this);
    }
}
