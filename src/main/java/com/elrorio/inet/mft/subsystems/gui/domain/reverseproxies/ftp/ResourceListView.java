/*
 * Builds the form for a reverse proxy to an FTP or FTPS server and reads its values back. The
 * constructor lays every label and field into a two-column grid and leaves the south button panel
 * empty. setTypes fills the protocol box and supplies the per-type default ports and key usage
 * that typeChanged applies. reset writes the defaults and then calls typeChanged, so the port and
 * key-file fields follow the selected type. Numeric fields are parsed through number, and the
 * button actions go to the single listener given to addListener.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ftp;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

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
 * The settings of a reverse proxy to an FTP or FTPS server.
 */
public class ResourceListView {

    final JPanel panel = new JPanel(new BorderLayout());
    /**
     * Starts empty; nothing in this class adds buttons to it.
     */
    final JPanel buttons = new JPanel();
    final JTextField nameField = new JTextField(20);
    final JTextField hostField = new JTextField(20);
    final JTextField portField = new JTextField(6);
    final JComboBox<String> typeBox = new JComboBox<String>();
    final JTextField keyFileField = new JTextField(20);
    final JPasswordField keyFilePasswordField = new JPasswordField(20);
    final JButton keyFileButton = new JButton("Browse...");
    final JTextField timeoutField = new JTextField(6);
    final JTextField usernameField = new JTextField(20);
    final JPasswordField passwordField = new JPasswordField(20);
    final JCheckBox passiveBox = new JCheckBox("Passive mode", true);
    final JCheckBox credentialsBox = new JCheckBox("Sign in with the user's credentials");
    final JTextField directoryField = new JTextField(20);
    final JButton directoryButton = new JButton("Browse...");
    final JCheckBox nameDirectoryBox = new JCheckBox("Start in the directory named after the user");
    final JTextField timeToLiveField = new JTextField(6);
    /**
     * Maps a type name to its port. It stays null until the three-argument setTypes runs, and
     * while it is null typeChanged leaves the port field alone.
     */
    Map<String, Integer> defaultPorts;
    /**
     * Maps a type name to whether that type uses a key file. A null map or a missing entry
     * disables the key-file field, its password and its Browse button.
     */
    Map<String, Boolean> keyUsage;
    private ResourceListListener listener;

    public ResourceListView(ClipboardContextMenu clipboard) {
        // Zero rows means any number of rows in two columns. Components fill left to right, so
        // each add call makes one label/field row, and the blank labels keep the Browse buttons
        // under their fields. Changing the order of these calls reorders the form.
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        add(fields, "Name:", nameField, clipboard);
        fields.add(new JLabel("Protocol:"));
        fields.add(typeBox);
        add(fields, "Host:", hostField, clipboard);
        add(fields, "Port:", portField, clipboard);
        add(fields, "Key file:", keyFileField, clipboard);
        fields.add(new JLabel());
        fields.add(keyFileButton);
        add(fields, "Key file password:", keyFilePasswordField, clipboard);
        add(fields, "Timeout (s):", timeoutField, clipboard);
        add(fields, "User:", usernameField, clipboard);
        add(fields, "Password:", passwordField, clipboard);
        // The two check boxes share one row.
        fields.add(passiveBox);
        fields.add(credentialsBox);
        add(fields, "Remote directory:", directoryField, clipboard);
        fields.add(new JLabel());
        fields.add(directoryButton);
        fields.add(nameDirectoryBox);
        fields.add(new JLabel());
        add(fields, "Time to live (s):", timeToLiveField, clipboard);
        panel.add(fields, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    private static void add(JPanel fields, String label, JTextField field, ClipboardContextMenu clipboard) {
        // Works for the password fields too, since JPasswordField is a JTextField.
        clipboard.install(field);
        fields.add(new JLabel(label));
        fields.add(field);
    }

    /**
     * Replaces both maps. The two-argument form below keeps whatever defaultPorts was set before.
     */
    public void setTypes(String[] types, Map<String, Integer> defaultPorts, Map<String, Boolean> keyUsage) {
        this.defaultPorts = defaultPorts;
        setTypes(types, keyUsage);
    }

    public void setTypes(String[] types, Map<String, Boolean> keyUsage) {
        this.keyUsage = keyUsage;
        typeBox.removeAllItems();
        // The box is emptied first so repeated calls don't stack entries, and the first added type
        // becomes the selection.
        for (String type : types) {
            typeBox.addItem(type);
        }
    }

    public void reset() {
        nameField.setText("");
        hostField.setText("");
        // Needs at least one type from setTypes, since selecting index 0 of an empty box throws
        // IllegalArgumentException.
        typeBox.setSelectedIndex(0);
        portField.setText("21");
        keyFileField.setText("");
        keyFilePasswordField.setText("");
        timeoutField.setText("30");
        usernameField.setText("");
        passwordField.setText("");
        passiveBox.setSelected(true);
        credentialsBox.setSelected(false);
        directoryField.setText("");
        nameDirectoryBox.setSelected(false);
        timeToLiveField.setText("0");
        // Runs last so the type's default port replaces the 21 written above. For example, if the
        // map gives 990 for the selected type, the port field ends up showing 990.
        typeChanged();
    }

    /**
     * Keeps one listener; a second call replaces the first.
     */
    public void addListener(ResourceListListener listener) {
        this.listener = listener;
    }

    void typeChanged() {
        // A null selection, as in an empty box, also skips the port update.
        if (defaultPorts != null && getConnectionType() != null) {
            portField.setText(String.valueOf(defaultPorts.get(getConnectionType())));
        }
        Boolean usesKey = keyUsage != null ? keyUsage.get(getConnectionType()) : null;
        keyFileField.setEnabled(usesKey != null && usesKey);
        keyFilePasswordField.setEnabled(usesKey != null && usesKey);
        keyFileButton.setEnabled(usesKey != null && usesKey);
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

    public String getConnectionType() {
        return (String) typeBox.getSelectedItem();
    }

    public String getKeyFile() {
        return keyFileField.getText().trim();
    }

    public String getKeyFilePassword() {
        // Builds a String from the field's char array without trimming it.
        return new String(keyFilePasswordField.getPassword());
    }

    public void setKeyFile(String keyFile) {
        keyFileField.setText(keyFile);
    }

    public int getTimeout() {
        return number(timeoutField);
    }

    public String getUsername() {
        // Not trimmed, unlike name and host, so surrounding spaces reach the caller.
        return usernameField.getText();
    }

    public String getPassword() {
        return new String(passwordField.getPassword());
    }

    public boolean isPassive() {
        return passiveBox.isSelected();
    }

    public String getLogDirectory() {
        // Null means sign in with the user's credentials; otherwise this is the trimmed directory,
        // which may be empty.
        return credentialsBox.isSelected() ? null : directoryField.getText().trim();
    }

    public void setLogDirectory(String directory) {
        // Inverse of getLogDirectory: null ticks the credentials box and blanks the field, so
        // setLogDirectory(null) followed by getLogDirectory() gives null again.
        credentialsBox.setSelected(directory == null);
        directoryField.setText(directory != null ? directory : "");
    }

    public boolean isNameDirectory() {
        return nameDirectoryBox.isSelected();
    }

    public long getTimeToLive() {
        // Parsed as an int and then widened, so the largest value it can read is
        // Integer.MAX_VALUE.
        return number(timeToLiveField);
    }

    /**
     * Any text that isn't a whole int after trimming yields 0. For example, " 30 " gives 30, while
     * an empty field, "abc" and "3000000000" (beyond the int range) all give 0.
     */
    static int number(JTextField field) {
        try {
            return Integer.parseInt(field.getText().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * addListener must have run first, because these four methods call the listener directly.
     */
    void save() {
        listener.onSave();
    }

    void test() {
        listener.onTestConnection();
    }

    void browseKeyFile() {
        listener.onKeyFileBrowse(this);
    }

    void browseDirectory() {
        listener.onDirectoryBrowse(this);
    }
}
