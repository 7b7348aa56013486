/*
 * Builds a two-column form of labelled fields inside a modeless JDialog and passes button presses
 * to the listener that show stores. Callers reset the fields with clear and supply the key type
 * choices with setItems. After the listener's onOk they read the getters, which trim or parse the
 * field text, and hide the window with close. OK goes to onOk and Cancel goes through cancel to
 * onCancel. A window close is handed to the added close handler instead of hiding the dialog
 * directly.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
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
import javax.swing.WindowConstants;

/**
 * Asks for a new client key pair's alias, type, size, the name its certificate is made out to and the days it is valid.
 */
public class KeyPairAliasDialog extends KeyEntryDialog {
    private final JDialog dialog;
    private final JTextField aliasField = new JTextField(20);
    private final JComboBox<KeyListItem> keyTypeBox = new JComboBox<KeyListItem>();
    private final JTextField keySizeField = new JTextField(6);
    private final JTextField commonNameField = new JTextField(20);
    private final JTextField organizationalUnitField = new JTextField(20);
    private final JTextField organizationField = new JTextField(20);
    private final JTextField cityField = new JTextField(20);
    private final JTextField stateField = new JTextField(20);
    private final JTextField countryField = new JTextField(2);
    private final JTextField validityField = new JTextField(6);
    private KeyPairAliasDialogListener listener;

    public KeyPairAliasDialog(Component parent, ClipboardContextMenu clipboard) {
        // With no parent the dialog has no owner; otherwise its owner is the window containing
        // parent, which show also uses for centring.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "New Client Key Pair");
        // The close box does nothing by itself, so what happens on closing is left to the
        // DialogWindowCloseHandler added next.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new DialogWindowCloseHandler(this));
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // listener is null until show runs, and the button can only be pressed once show
                // has made the dialog visible.
                listener.onOk(KeyPairAliasDialog.this);
            }
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        });
        // Zero rows with two columns lets GridLayout grow one row per label-field pair, with
        // 4-pixel gaps.
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        add(fields, "Alias:", aliasField, clipboard);
        fields.add(new JLabel("Key type:"));
        fields.add(keyTypeBox);
        add(fields, "Key size:", keySizeField, clipboard);
        add(fields, "Common name:", commonNameField, clipboard);
        add(fields, "Organizational unit:", organizationalUnitField, clipboard);
        add(fields, "Organization:", organizationField, clipboard);
        add(fields, "City:", cityField, clipboard);
        add(fields, "State:", stateField, clipboard);
        add(fields, "Country:", countryField, clipboard);
        add(fields, "Validity (days):", validityField, clipboard);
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

    /**
     * Adds one label-field row and installs the clipboard context menu on the field. The key type
     * row is added by hand because it holds a combo box, not a text field.
     */
    private static void add(JPanel fields, String label, JTextField field, ClipboardContextMenu clipboard) {
        fields.add(new JLabel(label));
        fields.add(field);
        clipboard.install(field);
    }

    public Window getWindow() {
        return dialog;
    }

    /**
     * Blanks the text fields and restores the defaults of 2048 for the key size and 365 for the
     * validity days. The key type selection is left as it is.
     */
    public void clear() {
        for (JTextField field : new JTextField[]{aliasField, commonNameField, organizationalUnitField, organizationField,
                cityField, stateField, countryField}) {
            field.setText("");
        }
        keySizeField.setText("2048");
        validityField.setText("365");
    }

    public void setItems(KeyListItem[] items) {
        keyTypeBox.setModel(new DefaultComboBoxModel<KeyListItem>(items));
    }

    /**
     * The dialog is modeless, so setVisible returns at once and results arrive only through the
     * listener's onOk or onCancel. A later call replaces the listener.
     */
    public void show(KeyPairAliasDialogListener listener) {
        this.listener = listener;
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    void cancel() {
        listener.onCancel(this);
    }

    public void close() {
        dialog.setVisible(false);
    }

    /**
     * Returned untrimmed, unlike the name fields below.
     */
    public String getAlias() {
        return aliasField.getText();
    }

    public String getKeyType() {
        // Returns the selected item's name. If setItems supplied no items, getSelectedItem gives
        // null and this throws NullPointerException.
        return ((KeyListItem) keyTypeBox.getSelectedItem()).name;
    }

    public int getKeySize() {
        // Throws NumberFormatException for blank or non-numeric text such as "2k". Surrounding
        // spaces are trimmed first, so " 4096 " gives 4096.
        return Integer.parseInt(keySizeField.getText().trim());
    }

    public String getCommonName() {
        return commonNameField.getText().trim();
    }

    public String getOrganizationalUnit() {
        return organizationalUnitField.getText().trim();
    }

    public String getOrganization() {
        return organizationField.getText().trim();
    }

    public String getCity() {
        return cityField.getText().trim();
    }

    public String getState() {
        return stateField.getText().trim();
    }

    public String getCountry() {
        return countryField.getText().trim();
    }

    /**
     * Parsed the same way as the key size: "365" gives 365, and blank text throws
     * NumberFormatException.
     */
    public int getValidityDays() {
        return Integer.parseInt(validityField.getText().trim());
    }
}
