/*
 * Modal dialog that edits one management access rule: an address or mask, a reason and an allowed
 * flag. The caller fills it with the setters, then calls open with an EditRuleDialogListener and
 * stays blocked until the dialog is hidden. OK or Enter reaches onSubmit and Cancel reaches
 * onCancel, each with this dialog, so the listener can read the trimmed getters.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.manageraccess;

import com.elrorio.util.gui.clipboard.ClipboardManager;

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
 * Edits a management access rule: an IP address or mask, whether it is allowed, and why.
 */
public class EditRuleDialog {

    private final JDialog dialog;
    private final JTextField addressField = new JTextField(20);
    private final JTextField reasonField = new JTextField(20);
    private final JCheckBox allowedBox = new JCheckBox("Allowed");
    /**
     * Set by open; submit and cancel call it without a null check.
     */
    private EditRuleDialogListener listener;

    public EditRuleDialog(Component parent, ClipboardManager clipboardManager) {
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent));
        dialog.setTitle("Edit Rule");
        dialog.setModal(true);
        // The close box does not hide the dialog; the registered window listener handles the close
        // request.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new EditRuleDialogWindowListener(this));
        // Both text fields get the clipboard menu.
        clipboardManager.install(addressField);
        clipboardManager.install(reasonField);
        // Three rows of two cells: two label/field pairs, then a blank label so the checkbox sits
        // under the fields.
        JPanel fields = new JPanel(new GridLayout(3, 2, 6, 6));
        fields.add(new JLabel("IP address or mask:"));
        fields.add(addressField);
        fields.add(new JLabel("Reason:"));
        fields.add(reasonField);
        fields.add(new JLabel());
        fields.add(allowedBox);
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new EditRuleDialogSubmitListener(this));
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new EditRuleDialogCancelListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(fields, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        // Enter pressed in the dialog fires OK, and so submit, unless the focused component
        // consumes the key.
        dialog.getRootPane().setDefaultButton(okButton);
        dialog.pack();
    }

    public void open(EditRuleDialogListener listener) {
        this.listener = listener;
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void clear() {
        dialog.setVisible(false);
    }

    public String getAddress() {
        return addressField.getText().trim();
    }

    public String getReason() {
        return reasonField.getText().trim();
    }

    public boolean isAllowed() {
        return allowedBox.isSelected();
    }

    void submit() {
        listener.onSubmit(this);
    }

    void cancel() {
        listener.onCancel(this);
    }

    public void setAddress(String address) {
        addressField.setText(address);
    }

    public void setReason(String reason) {
        reasonField.setText(reason);
    }

    public void setAllowed(boolean allowed) {
        allowedBox.setSelected(allowed);
    }
}
