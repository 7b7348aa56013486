/*
 * Serves as the AFTP page of the add dialog and also supplies the AFTP file choosers and messages.
 * The page's button, browse and security-mode events go to a PresenterCallbacks listener. Its
 * getters read the form values, with numeric fields parsed by number. The chooser and message
 * methods take an AftpDialogListener as their argument instead of using the stored listener.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * The AFTP form of the dialog that adds a reverse proxy, and the file choosers and messages of the AFTP forms.
 */
public class AftpReverseProxyView extends AftpReverseProxyPanel implements PanelFeature {

    /**
     * Owner of the file choosers and message boxes. It may be null.
     */
    private final Component parent;
    private PresenterCallbacks listener;

    public AftpReverseProxyView(Component parent) {
        this.parent = parent;
    }

    public String getTitle() {
        return "AFTP";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void display() {
        // The buttons are added and the listeners attached only the first time, when the button
        // panel is still empty, so repeated display calls add no duplicate buttons. The form is
        // cleared on every call.
        if (buttons.getComponentCount() == 0) {
            JButton addButton = new JButton("Add");
            JButton testButton = new JButton("Test");
            securityModeBox.addItemListener(e -> securityModeChanged());
            // Each lambda reads the listener field when it runs, so setListener can be called
            // before or after display, as long as it comes before the first event.
            keyFileButton.addActionListener(e -> listener.onKeyFileBrowse(this));
            directoryButton.addActionListener(e -> listener.onDirectoryBrowse(this));
            addButton.addActionListener(e -> listener.add());
            testButton.addActionListener(e -> listener.test());
            buttons.add(addButton);
            buttons.add(testButton);
        }
        clear();
    }

    public void setListener(PresenterCallbacks listener) {
        this.listener = listener;
    }

    public String getUser() {
        return usernameField.getText();
    }

    public long getPort() {
        // Parsed through number, whereas the edit dialog's getPort returns raw text.
        return number(portField);
    }

    public String getPath() {
        return directory();
    }

    public String getDescription() {
        return descriptionField.getText().trim();
    }

    public String getKeyPassphrase() {
        return new String(keyPassphraseField.getPassword());
    }

    public String getCharset() {
        return charsetField.getText().trim();
    }

    public long getLimit() {
        // The limit is read from the time-to-live field.
        return number(timeToLiveField);
    }

    public void setKeyFileText(String keyFile) {
        keyFileField.setText(keyFile);
    }

    public void setPathText(String path) {
        directoryField.setText(path);
    }

    public void selectKeyFile(AftpDialogListener listener) {
        JFileChooser chooser = new JFileChooser();
        // The chosen path goes to the listener passed in, not to the stored one, and only when the
        // chooser is approved.
        if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
            listener.setKeyFile(chooser.getSelectedFile().getPath());
        }
    }

    public void selectLogDirectory(AftpDialogListener listener) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
            listener.setLogDirectory(chooser.getSelectedFile().getPath());
        }
    }

    public void showEmptyNameError(AftpDialogListener listener) {
        show("Enter the reverse proxy's name.", JOptionPane.WARNING_MESSAGE);
    }

    public void showEmptyPathError(AftpDialogListener listener) {
        show("Enter the remote directory, or choose to use the user's credentials.", JOptionPane.WARNING_MESSAGE);
    }

    public void showCompleted(AftpDialogListener listener) {
        // The success message uses the information icon. The error messages use the warning icon.
        show("The connection through the reverse proxy succeeded.", JOptionPane.INFORMATION_MESSAGE);
    }

    private void show(String message, int type) {
        JOptionPane.showMessageDialog(parent, message, "Reverse proxy", type);
    }

    void onClose() {
        // A close is reported as a cancel to the stored listener.
        listener.onCancel();
    }
}
