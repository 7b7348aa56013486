/*
 * Lays out an AFTP reverse proxy form as a two-column grid of fields above a button row that
 * subclasses fill. setSecurityModes loads the security choices along with a map saying which modes
 * need a key file. securityModeChanged enables the key file field, the passphrase field and the
 * browse button only for those modes. clear resets every field to its default and then applies
 * that rule again, so for the key controls to match it should follow setSecurityModes. The getters
 * trim text fields, and number reads a field as a long, falling back to zero.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

import com.elrorio.inet.mft.AftpReverseProxyDescriptor;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The settings of a reverse proxy to an AFTP server.
 */
public abstract class AftpReverseProxyPanel {

    static int NAME_CHECK_FLAG;

    final Messages messages = new Messages();
    final JPanel panel = new JPanel(new BorderLayout());
    /**
     * Left empty here for subclasses to add their buttons to.
     */
    final JPanel buttons = new JPanel();
    final JTextField nameField = new JTextField(20);
    final JTextField hostField = new JTextField(20);
    final JTextField portField = new JTextField(6);
    final JComboBox<AftpReverseProxyDescriptor.SecurityMode> securityModeBox = new JComboBox<AftpReverseProxyDescriptor.SecurityMode>();
    final JTextField keyFileField = new JTextField(20);
    final JPasswordField keyPassphraseField = new JPasswordField(20);
    final JButton keyFileButton = new JButton("Browse...");
    final JTextField timeoutField = new JTextField(6);
    final JTextField usernameField = new JTextField(20);
    final JPasswordField passwordField = new JPasswordField(20);
    final JTextField descriptionField = new JTextField(20);
    final JTextField charsetField = new JTextField(20);
    final JCheckBox credentialsBox = new JCheckBox("Sign in with the user's credentials");
    final JTextField directoryField = new JTextField(20);
    final JButton directoryButton = new JButton("Browse...");
    final JCheckBox nameDirectoryBox = new JCheckBox("Start in the directory named after the user");
    final JTextField timeToLiveField = new JTextField(6);
    /**
     * Null until setSecurityModes runs. securityModeChanged treats a null map, or a mode missing
     * from it, as not needing a key.
     */
    Map<AftpReverseProxyDescriptor.SecurityMode, Boolean> keyUsage;

    AftpReverseProxyPanel() {
        // Every row holds two cells, so the empty JLabels fill the cell beside a button or check
        // box and keep the following labels in the left column.
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        add(fields, "Name:", nameField);
        add(fields, "Host:", hostField);
        add(fields, "Port:", portField);
        fields.add(new JLabel("Security:"));
        fields.add(securityModeBox);
        add(fields, "Key file:", keyFileField);
        fields.add(new JLabel());
        fields.add(keyFileButton);
        add(fields, "Key passphrase:", keyPassphraseField);
        add(fields, "Timeout (ms):", timeoutField);
        add(fields, "User:", usernameField);
        add(fields, "Password:", passwordField);
        add(fields, "Description:", descriptionField);
        add(fields, "Character set:", charsetField);
        fields.add(credentialsBox);
        fields.add(new JLabel());
        add(fields, "Remote directory:", directoryField);
        fields.add(new JLabel());
        fields.add(directoryButton);
        fields.add(nameDirectoryBox);
        fields.add(new JLabel());
        add(fields, "Time to live (s):", timeToLiveField);
        securityModeBox.setRenderer(new SecondaryListCellRenderer(this, null));
        panel.add(fields, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    private static void add(JPanel fields, String label, JTextField field) {
        fields.add(new JLabel(label));
        fields.add(field);
    }

    public void setSecurityModes(AftpReverseProxyDescriptor.SecurityMode[] modes, Map<AftpReverseProxyDescriptor.SecurityMode, Boolean> keyUsage) {
        this.keyUsage = keyUsage;
        // An empty modes array leaves the box empty, and clear then skips its selection step.
        securityModeBox.removeAllItems();
        for (AftpReverseProxyDescriptor.SecurityMode mode : modes) {
            securityModeBox.addItem(mode);
        }
    }

    void clear() {
        nameField.setText("");
        hostField.setText("");
        // Numeric fields are reset to text that number can parse: port 0, timeout 30000 ms and
        // time to live 0 s.
        portField.setText("0");
        // Guarded because setSelectedIndex(0) throws on an empty combo box, which is the state
        // before setSecurityModes runs.
        if (securityModeBox.getItemCount() > 0) {
            securityModeBox.setSelectedIndex(0);
        }
        keyFileField.setText("");
        keyPassphraseField.setText("");
        timeoutField.setText("30000");
        usernameField.setText("");
        passwordField.setText("");
        descriptionField.setText("");
        charsetField.setText("UTF-8");
        credentialsBox.setSelected(false);
        directoryField.setText("");
        nameDirectoryBox.setSelected(false);
        timeToLiveField.setText("0");
        // Runs last so the key controls match the mode just selected, and are disabled when no
        // mode is selected.
        securityModeChanged();
    }

    void securityModeChanged() {
        // For example, with a map of {X=true, Y=false}, selecting X enables the three key
        // controls. Y gives false and a mode missing from the map gives null, and both disable
        // them.
        Boolean usesKey = keyUsage != null ? keyUsage.get(securityModeBox.getSelectedItem()) : null;
        keyFileField.setEnabled(usesKey != null && usesKey);
        keyPassphraseField.setEnabled(usesKey != null && usesKey);
        keyFileButton.setEnabled(usesKey != null && usesKey);
    }

    public String getName() {
        return nameField.getText().trim();
    }

    public String getHost() {
        return hostField.getText().trim();
    }

    public String getPassword() {
        return new String(passwordField.getPassword());
    }

    public String getKeyFile() {
        return keyFileField.getText().trim();
    }

    public boolean isNameDirectory() {
        return nameDirectoryBox.isSelected();
    }

    /**
     * Returns null when the credentials box is ticked, whatever directory was typed. Otherwise it
     * returns the trimmed text, which may be empty.
     */
    String directory() {
        return credentialsBox.isSelected() ? null : directoryField.getText().trim();
    }

    /**
     * Any text that is not a whole number in long range gives 0, including empty text. For
     * example, " 8021 " gives 8021 after trimming, and "80x" gives 0.
     */
    static long number(JTextField field) {
        try {
            return Long.parseLong(field.getText().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    abstract void onClose();
}
