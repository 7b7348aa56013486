/*
 * Builds a modeless form for a PGP key's name, comment, key type and key size. OK is reported as
 * onAdded and Cancel as onRemoved to the listener set by addSelectionListener, which also shows
 * the dialog. setItems must have supplied items before getAlgorithm is used. After onAdded, the
 * caller reads the getters and calls close.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Asks for a new PGP key's name, comment, type and size.
 */
public class KeyTableRow {

    private final JDialog dialog;
    private final JTextField nameField = new JTextField(20);
    private final JTextField suffixField = new JTextField(20);
    private final JComboBox<KeyListItem> algorithmBox = new JComboBox<KeyListItem>();
    private final JTextField keySizeField = new JTextField(6);
    private SelectionListener listener;

    public KeyTableRow(Component parent, ClipboardContextMenu clipboard) {
        // With no parent the dialog has no owner; otherwise its owner is the window containing
        // parent, used for centring.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "New PGP Key");
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onAdded(KeyTableRow.this);
            }
        });
        JButton cancelButton = new JButton("Cancel");
        // Cancel calls onRemoved. Closing the window uses JDialog's default hide and calls no
        // listener method.
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onRemoved(KeyTableRow.this);
            }
        });
        // Zero rows with two columns lets GridLayout add a row for each label-field pair.
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(new JLabel("Name:"));
        fields.add(nameField);
        fields.add(new JLabel("Comment:"));
        fields.add(suffixField);
        fields.add(new JLabel("Key type:"));
        fields.add(algorithmBox);
        fields.add(new JLabel("Key size:"));
        fields.add(keySizeField);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(fields, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        dialog.pack();
    }

    public Component getComponent() {
        return dialog;
    }

    /**
     * Clears the name and comment and sets the key size to 2048. The key type selection is kept.
     */
    public void reset() {
        nameField.setText("");
        suffixField.setText("");
        keySizeField.setText("2048");
    }

    public void setItems(KeyListItem[] items) {
        algorithmBox.setModel(new DefaultComboBoxModel<KeyListItem>(items));
    }

    /**
     * Stores the single listener, replacing any earlier one, and shows the dialog. The dialog is
     * modeless, so this returns at once.
     */
    public void addSelectionListener(SelectionListener listener) {
        this.listener = listener;
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void close() {
        dialog.setVisible(false);
    }

    public String getName() {
        // Returned untrimmed, while the comment is trimmed.
        return nameField.getText();
    }

    public String getSuffix() {
        return suffixField.getText().trim();
    }

    public String getAlgorithm() {
        // With no items set, getSelectedItem gives null and this throws NullPointerException.
        return ((KeyListItem) algorithmBox.getSelectedItem()).name;
    }

    public int getKeySize() {
        // Trims and parses, so " 2048 " gives 2048. Blank or non-numeric text throws
        // NumberFormatException.
        return Integer.parseInt(keySizeField.getText().trim());
    }
}
