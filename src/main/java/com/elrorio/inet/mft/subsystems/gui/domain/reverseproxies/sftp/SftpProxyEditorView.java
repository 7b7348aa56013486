/*
 * Turns the SFTP form into a modeless dialog for editing an existing proxy. The constructor puts
 * the inherited panel into the dialog, makes the name field read-only, and adds OK, Test and
 * Cancel to the inherited button panel. The caller fills the fields through the setters and then
 * calls setListener, which stores the listener and shows the dialog. The close, browse, test and
 * save methods forward to that listener, passing this view.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.sftp;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The dialog that changes a reverse proxy to an SFTP server.
 */
public class SftpProxyEditorView extends DomainView {

    private final JDialog dialog;
    /**
     * A separate field from DomainView's listener. setListener here is an overload, so the
     * inherited SftpProxyListListener stays unset unless it is given separately.
     */
    private SftpDialogListener listener;

    public SftpProxyEditorView(Component parent, ClipboardContextMenu clipboard) {
        super(clipboard);
        // With no parent the dialog has no owner; otherwise it belongs to the window that contains
        // parent.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "SFTP reverse proxy");
        // Closing the window does not hide it by itself; what happens is left to the window
        // listener added next.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new CloseWindowListener(this));
        // Read-only to the user, though setName still fills it.
        nameField.setEditable(false);
        keyFileButton.addActionListener(new KeyFileBrowseListener(this));
        directoryButton.addActionListener(new DirectoryBrowseListener(this));
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new SaveActionListener(this));
        JButton testButton = new JButton("Test");
        testButton.addActionListener(new TestActionListener(this));
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new CloseActionListener(this));
        // Because buttons is filled here, an inherited show() finds the panel non-empty and only
        // clears the form.
        buttons.add(okButton);
        buttons.add(testButton);
        buttons.add(cancelButton);
        dialog.getContentPane().add(panel);
    }

    public JComponent getComponent() {
        // Returns the root pane rather than the bare panel, so callers get the dialog's whole
        // content.
        return dialog.getRootPane();
    }

    /**
     * Must come after the setters, since it packs and shows the dialog. The dialog is modeless, so
     * this call returns right away.
     */
    public void setListener(SftpDialogListener listener) {
        this.listener = listener;
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void hide() {
        // Hides without disposing, so the dialog can be shown again.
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

    public void setUseAdaptiveConnection(boolean adaptive) {
        adaptiveBox.setSelected(adaptive);
    }

    public void setStartSubsystemReplyRequired(boolean required) {
        subsystemReplyBox.setSelected(required);
    }

    public void setNameDirectory(boolean nameDirectory) {
        nameDirectoryBox.setSelected(nameDirectory);
    }

    public void setTimeToLive(long timeToLive) {
        timeToLiveField.setText(String.valueOf(timeToLive));
    }

    void close() {
        // setListener must have run before any of these fire.
        listener.onCancel(this);
    }

    void browseKeyFile() {
        listener.onKeyFileBrowse(this);
    }

    void browseDirectory() {
        listener.onDirectoryBrowse(this);
    }

    void test() {
        listener.onTest(this);
    }

    void save() {
        listener.onSave(this);
    }
}
