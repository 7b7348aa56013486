/*
 * Puts the FTP reverse-proxy form into its own dialog for changing an existing proxy, with OK,
 * Test and Cancel buttons. The name field is read-only. Setters load a proxy's values, and button
 * and browse events go to one FtpReverseProxyListener. addListener stores that listener and then
 * packs and shows the dialog, so it also serves as the open call. hide only makes the dialog
 * invisible, so the same dialog and fields are reused.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ftp;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The dialog that changes a reverse proxy to an FTP or FTPS server.
 */
public class FtpReverseProxyView extends ResourceListView {

    static boolean FLAG;

    private final JDialog dialog;
    final JButton okButton = new JButton("OK");
    final JButton testButton = new JButton("Test");
    final JButton cancelButton = new JButton("Cancel");
    private FtpReverseProxyListener listener;

    public FtpReverseProxyView(Component parent, ClipboardContextMenu clipboard) {
        super(clipboard);
        // The owner is the window that contains parent, or no owner when parent is null.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "FTP reverse proxy");
        // The close box does nothing by itself. What happens on close depends on
        // WindowCloseListener.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowCloseListener(this));
        // The name cannot be changed here, because the tab finds the proxy to replace by its name.
        nameField.setEditable(false);
        // Changing the protocol goes to onProtocolChanged, which lets the form update itself
        // through typeChanged.
        typeBox.addItemListener(new ProtocolChangeListener(this));
        keyFileButton.addActionListener(new KeyFileBrowseListener(this));
        directoryButton.addActionListener(new DirectoryBrowseListener(this));
        okButton.addActionListener(new SaveListener(this));
        testButton.addActionListener(new TestConnectionListener(this));
        cancelButton.addActionListener(new ResetListener(this));
        buttons.add(okButton);
        buttons.add(testButton);
        buttons.add(cancelButton);
        dialog.getContentPane().add(panel);
    }

    public Component getComponent() {
        // Returns the dialog itself, unlike the AFTP dialog, which returns its root pane.
        return dialog;
    }

    public void clearFields() {
        reset();
    }

    /**
     * Packs and centres the dialog on its owner at each opening, so the size fits the current
     * content.
     */
    public void addListener(FtpReverseProxyListener listener) {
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

    public void setPort(int port) {
        portField.setText(String.valueOf(port));
    }

    public void setConnectionType(String type) {
        // On a non-editable combo box, a value that is not among its items leaves the current
        // choice in place.
        typeBox.setSelectedItem(type);
    }

    public void setKeyFilePassword(String password) {
        keyFilePasswordField.setText(password);
    }

    public void setTimeout(int timeout) {
        timeoutField.setText(String.valueOf(timeout));
    }

    public void setUsername(String username) {
        usernameField.setText(username);
    }

    public void setPassword(String password) {
        passwordField.setText(password);
    }

    public void setPassive(boolean passive) {
        passiveBox.setSelected(passive);
    }

    public void setNameDirectory(boolean nameDirectory) {
        nameDirectoryBox.setSelected(nameDirectory);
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

    void onProtocolChanged() {
        typeChanged();
    }

    void onReset() {
        // Cancel goes to the listener's onCancel, which decides whether to hide the dialog.
        listener.onCancel(this);
    }

    void onTestConnection() {
        listener.onTestConnection(this);
    }

    void onSave() {
        listener.onSave(this);
    }
}
