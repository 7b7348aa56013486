/*
 * Puts the AFTP reverse-proxy form in its own dialog for changing an existing proxy. The name
 * field is read-only, setters load a proxy's values, and getters read back what was entered.
 * Browse, test, save, cancel and window-close events all go to one AftpReverseProxyListener.
 * addListener stores that listener and then shows the dialog, so it also serves as the open call.
 * hide only makes the dialog invisible, so the same dialog and fields are reused the next time it
 * opens.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

import com.elrorio.inet.mft.AftpReverseProxyDescriptor;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The dialog that changes a reverse proxy to an AFTP server.
 */
public class AftpReverseProxyContext extends AftpReverseProxyPanel {

    static int FLAG;

    private final JDialog dialog;
    private AftpReverseProxyListener listener;

    public AftpReverseProxyContext(Component parent, ClipboardContextMenu clipboard) {
        // The owner is the window that contains parent, or no owner when parent is null.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "AFTP reverse proxy");
        // The close box does nothing by itself. WindowClosingListener routes it to onClose, which
        // cancels the same way the Cancel button does.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowClosingListener(this));
        clipboard.install(hostField);
        clipboard.install(usernameField);
        clipboard.install(directoryField);
        // The name cannot be changed here, because the tab finds the proxy to replace by its name.
        nameField.setEditable(false);
        securityModeBox.addItemListener(new SecurityModeItemListener(this));
        keyFileButton.addActionListener(new KeyFileBrowseListener(this));
        directoryButton.addActionListener(new DirectoryBrowseListener(this));
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new SaveListener(this));
        JButton testButton = new JButton("Test");
        testButton.addActionListener(new TestConnectionListener(this));
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ResetListener(this));
        buttons.add(okButton);
        buttons.add(testButton);
        buttons.add(cancelButton);
        dialog.getContentPane().add(panel);
    }

    public JComponent getComponent() {
        // Returns the dialog's root pane rather than the dialog itself.
        return dialog.getRootPane();
    }

    public void clearFields() {
        clear();
    }

    /**
     * Packs and centres the dialog on its owner at each opening, so the size fits the current
     * content before it becomes visible.
     */
    public void addListener(AftpReverseProxyListener listener) {
        this.listener = listener;
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void hide() {
        dialog.setVisible(false);
    }

    public void setName(String name) {
        nameField.setText(name);
    }

    public void setHost(String host) {
        hostField.setText(host);
    }

    /**
     * Returns the trimmed text, not a number, unlike the timeout and time-to-live getters. Parsing
     * is left to the caller.
     */
    public String getPort() {
        return portField.getText().trim();
    }

    public void setPort(long port) {
        portField.setText(String.valueOf(port));
    }

    public void setSecurityMode(AftpReverseProxyDescriptor.SecurityMode mode) {
        // A null mode leaves the box's current choice in place.
        if (mode != null) {
            securityModeBox.setSelectedItem(mode);
        }
    }

    public void setKeyFile(String keyFile) {
        keyFileField.setText(keyFile);
    }

    public String getKeyFilePassword() {
        // Copies the characters of the password field into a new String.
        return new String(keyPassphraseField.getPassword());
    }

    public void setKeyFilePassword(String password) {
        keyPassphraseField.setText(password);
    }

    public long getTimeout() {
        return number(timeoutField);
    }

    public void setTimeout(long timeout) {
        timeoutField.setText(String.valueOf(timeout));
    }

    public String getUsername() {
        return usernameField.getText();
    }

    public void setUsername(String username) {
        usernameField.setText(username);
    }

    public void setPassword(String password) {
        passwordField.setText(password);
    }

    public void setNameDirectory(boolean nameDirectory) {
        nameDirectoryBox.setSelected(nameDirectory);
    }

    public String getLogDirectory() {
        return directory();
    }

    public void setLogDirectory(String directory) {
        // A null directory checks credentialsBox and empties the field. Any other value unchecks
        // the box and shows the path, so "/in" shows "/in" with the box cleared.
        credentialsBox.setSelected(directory == null);
        directoryField.setText(directory != null ? directory : "");
    }

    public long getTimeToLive() {
        return number(timeToLiveField);
    }

    public void setTimeToLive(long timeToLive) {
        timeToLiveField.setText(String.valueOf(timeToLive));
    }

    void onKeyFileBrowse() {
        listener.onKeyFileBrowse(this);
    }

    void onDirectoryBrowse() {
        listener.onDirectoryBrowse(this);
    }

    void onSecurityModeChanged() {
        securityModeChanged();
    }

    void onReset() {
        listener.onCancel(this);
    }

    void onTestConnection() {
        listener.onTestConnection(this);
    }

    void onSave() {
        listener.onSave(this);
    }

    /**
     * Closing the window is treated exactly like pressing Cancel.
     */
    void onClose() {
        onReset();
    }
}
