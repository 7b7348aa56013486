/*
 * Collects a new server connection's name, host, port, timeout and credentials in a dialog. show
 * records the listener and the existing connections, then displays the dialog. Pressing Add, or
 * Enter, validates the input and either reports the new connection after hiding the dialog, or
 * shows an error and keeps the dialog open for correction. Close and the window's close button
 * both hide the dialog and report that the settings were closed. The fields are not cleared
 * between shows, so reopening the dialog shows the previous input.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.settings.connections;

import com.elrorio.inet.mft.subsystems.management.ManagerConnection;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Adds a connection to a server: its name, host, port, timeout and credentials.
 */
public class ConnectionSettings {

    private final JDialog dialog;
    private final JTextField nameField = new JTextField(20);
    /**
     * The host, port and timeout fields start with default values, while the name and username
     * start empty.
     */
    private final JTextField hostField = new JTextField("127.0.0.1", 20);
    private final JTextField portField = new JTextField("10880", 20);
    private final JTextField timeoutField = new JTextField("30000", 20);
    private final JTextField usernameField = new JTextField(20);
    private final JPasswordField passwordField = new JPasswordField(20);
    private final JButton addButton = new JButton("Add");
    private final JButton closeButton = new JButton("Close");
    private ConnectionSettingsListener listener;
    private Set<ManagerConnection> connections;

    public static ConnectionSettings create(Component parent, ClipboardContextMenu clipboardContextMenu) {
        return new ConnectionSettings(parent, clipboardContextMenu);
    }

    public ConnectionSettings(Component parent, ClipboardContextMenu clipboardContextMenu) {
        // The dialog is owned by the parent's window, or has no owner when the parent is null.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent));
        dialog.setTitle("Connections");
        // Closing the window does not hide it directly; the adapter below routes it to close() so
        // the listener is informed.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                close();
            }
        });
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                add();
            }
        });
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close();
            }
        });
        // Six rows of label and field: the five text fields, then the password field.
        JPanel fields = new JPanel(new GridLayout(6, 2, 6, 6));
        // These two arrays are parallel: label i belongs to field i.
        JTextField[] textFields = {nameField, hostField, portField, timeoutField, usernameField};
        String[] labels = {"Name:", "Host:", "Port:", "Timeout (ms):", "Username:"};
        for (int i = 0; i < labels.length; i++) {
            fields.add(new JLabel(labels[i]));
            fields.add(textFields[i]);
            // The clipboard menu goes on the five text fields; the password field is added after
            // the loop and gets none.
            clipboardContextMenu.install(textFields[i]);
        }
        fields.add(new JLabel("Password:"));
        fields.add(passwordField);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(addButton);
        buttons.add(closeButton);
        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(fields, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        // Enter anywhere in the dialog presses Add.
        dialog.getRootPane().setDefaultButton(addButton);
        dialog.pack();
    }

    public void show(ConnectionSettingsListener listener, Set<ManagerConnection> connections) {
        this.listener = listener;
        // add checks new names against this set, so it must be non-null before Add is pressed.
        this.connections = connections;
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    private void add() {
        String name = nameField.getText().trim();
        ManagerConnection connection;
        try {
            // Both values are trimmed first, so a name or host made only of spaces counts as
            // missing.
            if (name.length() == 0 || hostField.getText().trim().length() == 0) {
                throw new IllegalArgumentException("Enter the connection's name and host.");
            }
            for (ManagerConnection existing : connections) {
                // The trimmed name is compared case-sensitively, so "Prod" is rejected while
                // "Prod" exists but "prod" is accepted.
                if (existing.getName().equals(name)) {
                    throw new IllegalArgumentException("Connection " + name + " exists.");
                }
            }
            // NumberFormatException extends IllegalArgumentException, so a port such as "abc" or
            // an empty timeout lands in the same catch and shows the parser's message. The
            // username is passed untrimmed, and the password is copied from its char array into a
            // String.
            connection = new ManagerConnection(name, hostField.getText().trim(), Integer.parseInt(portField.getText().trim()),
                    Long.parseLong(timeoutField.getText().trim()), usernameField.getText(), new String(passwordField.getPassword()));
        } catch (IllegalArgumentException e) {
            // The dialog stays visible with the input kept, so the user can correct it and press
            // Add again.
            JOptionPane.showMessageDialog(dialog, e.getMessage(), "Connections", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The dialog is hidden before the listener hears of the connection, and only
        // onConnectionAdded is called; onSettingsClosed does not follow.
        dialog.setVisible(false);
        listener.onConnectionAdded(this, connection);
    }

    private void close() {
        dialog.setVisible(false);
        // Called from both the Close button and the window's close button.
        listener.onSettingsClosed(this);
    }
}
