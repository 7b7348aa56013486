/*
 * Builds a dialog for choosing how an encryption key is provided: two radio buttons in one group,
 * plus a list of aliases. OK and Cancel are wired to listener objects holding this panel, and
 * actionAccept and actionCancel forward to the stored KeyProviderPanelListener. setListener stores
 * that listener and then shows the dialog, and clearErrors hides it again. The aliases and the
 * mode are filled by the setters and read back by getAlias and isFileKeyMode.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class KeyProviderPanel {

    private final JDialog dialog;
    private final JRadioButton fileKey = new JRadioButton("Key of the account's file");
    private final JRadioButton serverKey = new JRadioButton("Key of the server's key store");
    private final JComboBox<String> aliases = new JComboBox<String>();
    private KeyProviderPanelListener listener;

    public KeyProviderPanel(Component parent) {
        // The owner is the window that contains parent, or none when parent is null. setListener
        // later centres the dialog over that owner.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Encryption key");
        ButtonGroup group = new ButtonGroup();
        group.add(fileKey);
        group.add(serverKey);
        JPanel fields = new JPanel(new GridLayout(0, 1));
        fields.add(fileKey);
        fields.add(serverKey);
        fields.add(aliases);
        JButton ok = new JButton("OK");
        ok.addActionListener(new KeyProviderAcceptActionListener(this));
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new KeyProviderCancelActionListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        dialog.getContentPane().add(fields, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
    }

    public void setListener(KeyProviderPanelListener listener) {
        this.listener = listener;
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    /**
     * Clears the list before adding, so repeated calls replace the items rather than append. An
     * empty list leaves no selection, and getAlias then returns null.
     */
    public void setAliases(List<String> aliases) {
        this.aliases.removeAllItems();
        for (String alias : aliases) {
            this.aliases.addItem(alias);
        }
    }

    public void setKeyAlias(String alias) {
        // Because the combo box is not editable, an alias that is not among the items leaves the
        // selection unchanged.
        aliases.setSelectedItem(alias);
    }

    public String getAlias() {
        return (String) aliases.getSelectedItem();
    }

    /**
     * Sets both buttons explicitly, so exactly one ends up selected. For example, true selects the
     * server key and clears the file key.
     */
    public void setServerKeyMode(boolean serverKeyMode) {
        serverKey.setSelected(serverKeyMode);
        fileKey.setSelected(!serverKeyMode);
    }

    /**
     * Inverts and delegates, so setFileKeyMode(true) does the same as setServerKeyMode(false).
     */
    public void setFileKeyMode(boolean fileKeyMode) {
        setServerKeyMode(!fileKeyMode);
    }

    /**
     * Before any mode setter runs, neither button is selected, so this returns false.
     */
    public boolean isFileKeyMode() {
        return fileKey.isSelected();
    }

    /**
     * Only hides the dialog. The selection and the aliases stay as they are for the next showing.
     */
    public void clearErrors() {
        dialog.setVisible(false);
    }

    /**
     * Throws NullPointerException if it is reached before setListener has stored a listener.
     */
    void actionAccept() {
        listener.onAccept(this);
    }

    void actionCancel() {
        listener.onCancel(this);
    }
}
