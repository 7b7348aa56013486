/*
 * Modal dialog for an existing administrator. It shows the user name read-only as a label, an
 * editable name and an enabled checkbox that can be locked. The caller fills it with the setters,
 * then calls open with an AdminDialogListener and stays blocked until close hides the dialog. The
 * button and window handlers reach the listener through okPressed, applyPressed, cancelPressed and
 * closeRequested, each passing this dialog.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.administrators;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * An administrator's name and state, and the way to a new password.
 */
public class EditAdministratorDialog {

    private final JDialog dialog;
    private final JTextField nameField = new JTextField(20);
    /**
     * A label rather than a text field, so the user name cannot be changed here.
     */
    private final JLabel usernameLabel = new JLabel();
    private final JCheckBox enabledBox = new JCheckBox("Enabled");
    private AdminDialogListener listener;

    public EditAdministratorDialog(Component parent, ClipboardContextMenu clipboard) {
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent));
        dialog.setTitle("Edit Administrator");
        // Modal, so open does not return until close hides the dialog.
        dialog.setModal(true);
        // The close box does not hide the dialog; the request goes through the window listener to
        // closeRequested.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new AdminDialogWindowCloser(this));
        // Only the name field gets the clipboard menu, since the user name is a label.
        clipboard.install(nameField);
        JPanel fields = new JPanel(new GridLayout(3, 2, 6, 6));
        fields.add(new JLabel("User name:"));
        fields.add(usernameLabel);
        fields.add(new JLabel("Name:"));
        fields.add(nameField);
        fields.add(new JLabel());
        fields.add(enabledBox);
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new AdminDialogOkListener(this));
        JButton passwordButton = new JButton("Password...");
        passwordButton.addActionListener(new AdminDialogCancelListener(this));
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new AdminDialogApplyListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(passwordButton);
        buttons.add(cancelButton);
        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(fields, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        dialog.pack();
    }

    public Component getDialogComponent() {
        // Returns the dialog window itself, which callers can use as a parent component.
        return dialog;
    }

    public void open(AdminDialogListener listener) {
        this.listener = listener;
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void close() {
        dialog.setVisible(false);
    }

    public String getAdministratorName() {
        return nameField.getText().trim();
    }

    public void setAdministratorName(String name) {
        nameField.setText(name);
    }

    public void setUsername(String username) {
        usernameLabel.setText(username);
    }

    public boolean isAdministratorEnabled() {
        return enabledBox.isSelected();
    }

    public void setAdministratorEnabled(boolean enabled) {
        enabledBox.setSelected(enabled);
    }

    public void setEnabledEditable(boolean editable) {
        // Greys out the checkbox without changing its value, so isAdministratorEnabled still
        // reports the state set earlier.
        enabledBox.setEnabled(editable);
    }

    void okPressed() {
        listener.onSave(this);
    }

    void applyPressed() {
        listener.onApply(this);
    }

    void cancelPressed() {
        listener.onCancel(this);
    }

    void closeRequested() {
        listener.onApply(this);
    }
}
