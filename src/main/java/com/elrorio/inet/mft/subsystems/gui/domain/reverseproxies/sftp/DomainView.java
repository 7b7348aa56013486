/*
 * Builds the SFTP reverse-proxy form as a tab page and reads its values back. The constructor lays
 * the fields into a two-column grid and fills them with defaults through clearForm. The first call
 * to show() adds the Add and Test buttons and wires every button to the listener, and each call
 * clears the form. The button actions read the listener field when clicked, so setListener may
 * come before or after show() but must come before a click. There is no protocol box here: the
 * default port is fixed at 22.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.sftp;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The settings of a reverse proxy to an SFTP server, as the SFTP form of the dialog that adds a reverse proxy.
 */
public class DomainView implements PanelFeature {

    final JPanel panel = new JPanel(new BorderLayout());
    /**
     * Empty until show() or a subclass constructor adds buttons; show() treats an empty panel as
     * meaning the buttons are not yet wired.
     */
    final JPanel buttons = new JPanel();
    final JTextField nameField = new JTextField(20);
    final JTextField hostField = new JTextField(20);
    final JTextField portField = new JTextField(6);
    final JTextField keyFileField = new JTextField(20);
    final JPasswordField keyFilePasswordField = new JPasswordField(20);
    final JButton keyFileButton = new JButton("Browse...");
    final JTextField timeoutField = new JTextField(6);
    final JTextField usernameField = new JTextField(20);
    final JPasswordField passwordField = new JPasswordField(20);
    final JCheckBox adaptiveBox = new JCheckBox("Adaptive connection");
    final JCheckBox subsystemReplyBox = new JCheckBox("Wait for the subsystem's reply");
    final JCheckBox credentialsBox = new JCheckBox("Sign in with the user's credentials");
    final JTextField directoryField = new JTextField(20);
    final JButton directoryButton = new JButton("Browse...");
    final JCheckBox nameDirectoryBox = new JCheckBox("Start in the directory named after the user");
    final JTextField timeToLiveField = new JTextField(6);
    private SftpProxyListListener listener;

    public DomainView(ClipboardContextMenu clipboard) {
        // Two columns and any number of rows, filled left to right. Each add call is one row, and
        // the blank labels pad rows so the Browse buttons and the check boxes line up.
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        add(fields, "Name:", nameField, clipboard);
        add(fields, "Host:", hostField, clipboard);
        add(fields, "Port:", portField, clipboard);
        add(fields, "Key file:", keyFileField, clipboard);
        fields.add(new JLabel());
        fields.add(keyFileButton);
        add(fields, "Key file password:", keyFilePasswordField, clipboard);
        add(fields, "Timeout (s):", timeoutField, clipboard);
        add(fields, "User:", usernameField, clipboard);
        add(fields, "Password:", passwordField, clipboard);
        fields.add(adaptiveBox);
        fields.add(subsystemReplyBox);
        fields.add(credentialsBox);
        fields.add(new JLabel());
        add(fields, "Remote directory:", directoryField, clipboard);
        fields.add(new JLabel());
        fields.add(directoryButton);
        fields.add(nameDirectoryBox);
        fields.add(new JLabel());
        add(fields, "Time to live (s):", timeToLiveField, clipboard);
        panel.add(fields, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        // Puts the defaults in place so the getters return them even before show() is called.
        clearForm();
    }

    private static void add(JPanel fields, String label, JTextField field, ClipboardContextMenu clipboard) {
        // The password fields qualify as well, since JPasswordField is a JTextField.
        clipboard.install(field);
        fields.add(new JLabel(label));
        fields.add(field);
    }

    public String getTitle() {
        return "SFTP";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void show() {
        // Keeps the buttons and their action listeners from being added twice, which would fire
        // each callback twice per click. In a subclass that fills buttons itself, this block is
        // skipped and show() only clears the form.
        if (buttons.getComponentCount() == 0) {
            JButton addButton = new JButton("Add");
            JButton testButton = new JButton("Test");
            // The Browse buttons pass this view to the listener, which can write a chosen path
            // back through setKeyFile or setLogDirectory.
            keyFileButton.addActionListener(e -> listener.onKeyFileBrowse(this));
            directoryButton.addActionListener(e -> listener.onDirectoryBrowse(this));
            addButton.addActionListener(e -> listener.onSubmit());
            testButton.addActionListener(e -> listener.onTest());
            buttons.add(addButton);
            buttons.add(testButton);
        }
        // Every showing starts from the defaults and discards what was typed before.
        clearForm();
    }

    public void setListener(SftpProxyListListener listener) {
        this.listener = listener;
    }

    /**
     * Resets to the defaults: port 22, a 30-second timeout, waiting for the subsystem's reply
     * turned on, a time to live of 0, and every other field blank or unticked. The listener stays
     * in place.
     */
    public void clearForm() {
        nameField.setText("");
        hostField.setText("");
        portField.setText("22");
        keyFileField.setText("");
        keyFilePasswordField.setText("");
        timeoutField.setText("30");
        usernameField.setText("");
        passwordField.setText("");
        adaptiveBox.setSelected(false);
        subsystemReplyBox.setSelected(true);
        credentialsBox.setSelected(false);
        directoryField.setText("");
        nameDirectoryBox.setSelected(false);
        timeToLiveField.setText("0");
    }

    public String getName() {
        return nameField.getText().trim();
    }

    public String getHost() {
        return hostField.getText().trim();
    }

    public int getPort() {
        return number(portField);
    }

    public String getKeyFile() {
        return keyFileField.getText().trim();
    }

    public String getKeyFilePassword() {
        return new String(keyFilePasswordField.getPassword());
    }

    public void setKeyFile(String keyFile) {
        keyFileField.setText(keyFile);
    }

    public int getTimeout() {
        return number(timeoutField);
    }

    public String getUsername() {
        // Not trimmed, unlike name and host; the password getters also return the text exactly as
        // typed.
        return usernameField.getText();
    }

    public String getPassword() {
        return new String(passwordField.getPassword());
    }

    public boolean isUseAdaptiveConnection() {
        return adaptiveBox.isSelected();
    }

    public boolean isStartSubsystemReplyRequired() {
        return subsystemReplyBox.isSelected();
    }

    public String getLogDirectory() {
        // Null when the credentials box is ticked; otherwise the trimmed directory, possibly
        // empty. setLogDirectory(null) ticks the box and clears the field, so the two round-trip.
        return credentialsBox.isSelected() ? null : directoryField.getText().trim();
    }

    public void setLogDirectory(String directory) {
        credentialsBox.setSelected(directory == null);
        directoryField.setText(directory != null ? directory : "");
    }

    public boolean isNameDirectory() {
        return nameDirectoryBox.isSelected();
    }

    public long getTimeToLive() {
        // Parsed as an int and then widened, so values above Integer.MAX_VALUE read as 0.
        return number(timeToLiveField);
    }

    /**
     * Parses the trimmed text as a whole int. For example, "22 " gives 22, while empty or
     * non-numeric text, or a value outside the int range, gives 0.
     */
    static int number(JTextField field) {
        try {
            return Integer.parseInt(field.getText().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
