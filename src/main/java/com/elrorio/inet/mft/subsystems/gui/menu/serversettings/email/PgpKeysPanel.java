/*
 * Swing tab with two drop-down lists, one for the encryption key alias and one for the signing key
 * alias, each loaded from an array and read back as the selected string.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The PGP keys the e-mail service encrypts and signs its messages with.
 */
public class PgpKeysPanel implements PanelFeature {

    private final JPanel panel = new JPanel(new BorderLayout());
    private final JComboBox<String> encryptionKeyBox = new JComboBox<String>();
    private final JComboBox<String> signingKeyBox = new JComboBox<String>();

    public PgpKeysPanel() {
        JPanel fields = new JPanel(new GridLayout(2, 2, 4, 4));
        fields.add(new JLabel("Encryption key:"));
        fields.add(encryptionKeyBox);
        fields.add(new JLabel("Signing key:"));
        fields.add(signingKeyBox);
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(fields, BorderLayout.NORTH);
    }

    public String getTitle() {
        return "PGP";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void setEncryptionKeyAliases(String[] aliases) {
        // Replaces the list's model, which drops the current selection, so call this before
        // setEncryptionKeyAlias.
        encryptionKeyBox.setModel(withBlank(aliases));
    }

    public String getEncryptionKeyAlias() {
        return (String) encryptionKeyBox.getSelectedItem();
    }

    public void setEncryptionKeyAlias(String alias) {
        // An alias that is not in the list leaves the selection unchanged.
        encryptionKeyBox.setSelectedItem(alias);
    }

    public void setSigningKeyAliases(String[] aliases) {
        signingKeyBox.setModel(withBlank(aliases));
    }

    public String getSigningKeyAlias() {
        return (String) signingKeyBox.getSelectedItem();
    }

    public void setSigningKeyAlias(String alias) {
        signingKeyBox.setSelectedItem(alias);
    }

    /**
     * Builds a list with a blank first entry so that no key can be chosen: aliases a, b give
     * blank, a, b, and the blank entry starts selected because it is added first. The array must
     * not be null.
     */
    private static DefaultComboBoxModel<String> withBlank(String[] aliases) {
        DefaultComboBoxModel<String> model = new DefaultComboBoxModel<String>();
        model.addElement("");
        for (String alias : aliases) {
            model.addElement(alias);
        }
        return model;
    }
}
