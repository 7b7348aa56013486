/*
 * Swing tab for the SMTP connection: an enable checkbox and labelled fields for host, port,
 * connection type, credentials, sender addresses and a debug file, plus a Test button. Values live
 * only in the widgets; callers push them in through the setters and read them back through the
 * getters, which trim text fields and parse the port. The Test button passes this panel to the
 * listener set through setListener, so that must be called before it is pressed.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.util.LocalizedStrings;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The e-mail service's SMTP server: host, port, connection, sign-in and sender.
 */
public class EmailServerPanel implements PanelFeature {

    final LocalizedStrings resources = new LocalizedStrings("com.elrorio.inet.mft.subsystems.gui.resources.Strings");
    private final JPanel panel = new JPanel(new BorderLayout());
    private final JCheckBox enabledBox = new JCheckBox("Enable the e-mail service");
    private final JTextField hostField = new JTextField(20);
    private final JTextField portField = new JTextField(6);
    private final JComboBox<String> connectionTypeBox = new JComboBox<String>();
    private final JTextField usernameField = new JTextField(20);
    private final JPasswordField passwordField = new JPasswordField(20);
    private final JTextField debugFileField = new JTextField(20);
    private final JTextField senderField = new JTextField(20);
    private final JTextField replyToField = new JTextField(20);
    private final JButton testButton = new JButton("Test");
    private EmailServerPanelListener listener;

    public EmailServerPanel() {
        // The connection type list is drawn by a renderer that is given this panel.
        connectionTypeBox.setRenderer(new EmailListCellRenderer(this));
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(enabledBox);
        // The blank cell beside the checkbox keeps every later label in the left column of the
        // two-column grid.
        fields.add(new JLabel());
        add(fields, "Host:", hostField);
        add(fields, "Port:", portField);
        add(fields, "Connection:", connectionTypeBox);
        add(fields, "Username:", usernameField);
        add(fields, "Password:", passwordField);
        add(fields, "From:", senderField);
        add(fields, "Reply to:", replyToField);
        add(fields, "Debug file:", debugFileField);
        // The Test button sits alone on the last row, and the cell beside it stays empty.
        fields.add(testButton);
        testButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.saveSettings(EmailServerPanel.this);
            }
        });
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(fields, BorderLayout.NORTH);
    }

    /**
     * Adds a label and its field as one grid row; the order of these calls in the constructor is
     * the order on screen.
     */
    private static void add(JPanel fields, String label, JComponent field) {
        fields.add(new JLabel(label));
        fields.add(field);
    }

    public String getTitle() {
        return "SMTP Server";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void setListener(EmailServerPanelListener listener) {
        this.listener = listener;
    }

    public boolean isServiceEnabled() {
        return enabledBox.isSelected();
    }

    public void setServiceEnabled(boolean enabled) {
        enabledBox.setSelected(enabled);
    }

    public String getHost() {
        return hostField.getText().trim();
    }

    public void setHost(String host) {
        hostField.setText(host);
    }

    public int getPort() {
        // Throws NumberFormatException on an empty or non-numeric field; spaces around the number
        // are ignored.
        return Integer.parseInt(portField.getText().trim());
    }

    public void setPort(int port) {
        portField.setText(String.valueOf(port));
    }

    public void setConnectionTypes(String[] types) {
        // Replaces the whole list; the order of the array becomes the order shown.
        connectionTypeBox.removeAllItems();
        for (String type : types) {
            connectionTypeBox.addItem(type);
        }
    }

    public String getConnectionType() {
        // Null when the list is empty.
        return (String) connectionTypeBox.getSelectedItem();
    }

    public void setConnectionType(String type) {
        // An uneditable combo box ignores a value that is not in its list, so load the types
        // before setting the selection.
        connectionTypeBox.setSelectedItem(type);
    }

    public String getUsername() {
        return usernameField.getText().trim();
    }

    public void setUsername(String username) {
        usernameField.setText(username);
    }

    public String getPassword() {
        // Built from the field's character array and not trimmed, so spaces in a password are
        // kept.
        return new String(passwordField.getPassword());
    }

    public void setPassword(String password) {
        passwordField.setText(password);
    }

    public String getDebugFile() {
        return debugFileField.getText().trim();
    }

    public void setDebugFile(String file) {
        debugFileField.setText(file);
    }

    public String getSender() {
        return senderField.getText().trim();
    }

    public void setSender(String sender) {
        senderField.setText(sender);
    }

    public String getReplyTo() {
        return replyToField.getText().trim();
    }

    public void setReplyTo(String replyTo) {
        replyToField.setText(replyTo);
    }
}
