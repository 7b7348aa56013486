/*
 * Lays out the AS2 service settings as a two-column form. It holds an enable checkbox, combo boxes
 * for the decryption key, receipt signing key and receipt signature algorithm, four requirement
 * checkboxes, and text fields for the upload directory and receipt text. Each setting has a getter
 * and setter on one widget. The combo boxes start empty and get their choices from the array
 * setters, which must run before the matching selection setter. Changing the signing key selection
 * calls the listener's loadDecryptionKey.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

import com.elrorio.inet.as2.protocol.SignatureAlgorithm;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The AS2 service: its keys, its receipts and where it puts the files it receives.
 */
public class As2SettingsPanel implements PanelFeature {

    private final JPanel panel = new JPanel(new BorderLayout());
    private final JCheckBox enabledBox = new JCheckBox("Enable AS2");
    private final JComboBox<String> decryptionKeyBox = new JComboBox<String>();
    private final JComboBox<String> signingKeyBox = new JComboBox<String>();
    private final JComboBox<SignatureAlgorithm> algorithmBox = new JComboBox<SignatureAlgorithm>();
    private final JCheckBox encryptionBox = new JCheckBox("Require encrypted messages");
    private final JCheckBox signatureBox = new JCheckBox("Require signed messages");
    private final JCheckBox noFilenameBox = new JCheckBox("Allow messages without a file name");
    private final JCheckBox overwriteBox = new JCheckBox("Allow overwriting existing files");
    private final JTextField uploadDirectoryField = new JTextField(20);
    private final JTextField receiptTextField = new JTextField(20);
    private As2SettingsListener listener;

    public As2SettingsPanel() {
        // Zero rows lets GridLayout add as many rows as needed, two cells each. Components fill
        // left to right, so every row needs exactly two.
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(enabledBox);
        // This empty label fills the second cell, so the label and field pairs below stay in their
        // columns.
        fields.add(new JLabel());
        fields.add(new JLabel("Decryption key:"));
        fields.add(decryptionKeyBox);
        fields.add(new JLabel("Receipt signing key:"));
        fields.add(signingKeyBox);
        fields.add(new JLabel("Receipt signature:"));
        fields.add(algorithmBox);
        // These four checkboxes share two rows, two to a row, with no labels.
        fields.add(encryptionBox);
        fields.add(signatureBox);
        fields.add(noFilenameBox);
        fields.add(overwriteBox);
        fields.add(new JLabel("Upload directory:"));
        fields.add(uploadDirectoryField);
        fields.add(new JLabel("Receipt text:"));
        fields.add(receiptTextField);
        signingKeyBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // JComboBox fires this event when its selection changes, including from
                // setReceiptSigningKeyAlias, so it can run before setListener; the null check
                // skips it then.
                if (listener != null) {
                    listener.loadDecryptionKey();
                }
            }
        });
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(fields, BorderLayout.NORTH);
    }

    public String getTitle() {
        return "AS2";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void setListener(As2SettingsListener listener) {
        this.listener = listener;
    }

    public boolean isAs2Enabled() {
        return enabledBox.isSelected();
    }

    public void setAs2Enabled(boolean enabled) {
        enabledBox.setSelected(enabled);
    }

    public void setDecryptionKeyAliases(String[] aliases) {
        // The new model replaces the old choices. A non-empty array selects its first element; an
        // empty one leaves no selection.
        decryptionKeyBox.setModel(new DefaultComboBoxModel<String>(aliases));
    }

    public String getDecryptionKeyAlias() {
        // Null when the box has no choices or nothing is selected.
        return (String) decryptionKeyBox.getSelectedItem();
    }

    public void setDecryptionKeyAlias(String alias) {
        // On this non-editable box, an alias that is not among the loaded choices leaves the
        // selection unchanged, so call setDecryptionKeyAliases first.
        decryptionKeyBox.setSelectedItem(alias);
    }

    public void setReceiptSigningKeyAliases(String[] aliases) {
        signingKeyBox.setModel(new DefaultComboBoxModel<String>(aliases));
    }

    public String getReceiptSigningKeyAlias() {
        return (String) signingKeyBox.getSelectedItem();
    }

    public void setReceiptSigningKeyAlias(String alias) {
        // Same rule as setDecryptionKeyAlias; a changed selection also reaches the listener in the
        // constructor.
        signingKeyBox.setSelectedItem(alias);
    }

    public void setReceiptSignatureAlgorithms(SignatureAlgorithm[] algorithms) {
        algorithmBox.setModel(new DefaultComboBoxModel<SignatureAlgorithm>(algorithms));
    }

    public SignatureAlgorithm getReceiptSignatureAlgorithm() {
        return (SignatureAlgorithm) algorithmBox.getSelectedItem();
    }

    public void setReceiptSignatureAlgorithm(SignatureAlgorithm algorithm) {
        algorithmBox.setSelectedItem(algorithm);
    }

    public boolean isMessageEncryptionRequired() {
        return encryptionBox.isSelected();
    }

    public void setMessageEncryptionRequired(boolean required) {
        encryptionBox.setSelected(required);
    }

    public boolean isMessageSignatureRequired() {
        return signatureBox.isSelected();
    }

    public void setMessageSignatureRequired(boolean required) {
        signatureBox.setSelected(required);
    }

    public boolean isMessageWithoutFilenameAllowed() {
        return noFilenameBox.isSelected();
    }

    public void setMessageWithoutFilenameAllowed(boolean allowed) {
        noFilenameBox.setSelected(allowed);
    }

    public boolean isOverwriteExistingFileAllowed() {
        return overwriteBox.isSelected();
    }

    public void setOverwriteExistingFileAllowed(boolean allowed) {
        overwriteBox.setSelected(allowed);
    }

    public String getUploadDirectory() {
        // Trimmed, so " /data " gives "/data".
        return uploadDirectoryField.getText().trim();
    }

    public void setUploadDirectory(String directory) {
        uploadDirectoryField.setText(directory);
    }

    public String getReceiptText() {
        // Returned as typed, spaces included, unlike getUploadDirectory.
        return receiptTextField.getText();
    }

    public void setReceiptText(String text) {
        receiptTextField.setText(text);
    }
}
