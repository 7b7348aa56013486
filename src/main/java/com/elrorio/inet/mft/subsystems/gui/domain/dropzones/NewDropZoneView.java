/*
 * A non-modal dialog whose form collects the settings for a new drop zone: name, account, virtual
 * directory, URL branding, owner, and two options. The account, branding and owner lists are
 * filled through the set methods, and the getters return trimmed text or the chosen item.
 * setListener shows the dialog and close hides it, so the form should be filled before setListener
 * is called. The OK and Cancel buttons, the window and the directory field each get a listener
 * built on this view. save, cancel and textChanged only reach the NewDropZoneViewListener while
 * one is set.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The dialog that makes a new drop zone.
 */
public class NewDropZoneView {
    private final JDialog dialog;
    private final JTextField zoneNameField = new JTextField(24);
    private final JComboBox<String> accountBox = new JComboBox<String>();
    private final JTextField directoryField = new JTextField(24);
    private final JCheckBox createDirectoryBox = new JCheckBox("Create the directory if it does not exist");
    private final JCheckBox overwriteBox = new JCheckBox("Overwrite files that exist");
    private final JComboBox<String> themeBox = new JComboBox<String>();
    private final JComboBox<String> ownerBox = new JComboBox<String>();
    private final JLabel urlLabel = new JLabel();
    private NewDropZoneViewListener listener;

    public NewDropZoneView(Component parent, ClipboardContextMenu menu) {
        // With no parent the dialog has no owner window; otherwise its owner is the window that
        // holds the parent.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "New drop zone");
        // Closing the window does not hide the dialog by itself; the close request is left to the
        // window listener added next.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new DialogWindowAdapter(this));
        // The clipboard menu is added only to the two text fields.
        menu.install(zoneNameField);
        menu.install(directoryField);
        directoryField.getDocument().addDocumentListener(new DropZoneDocumentListener(this));

        // Zero rows with two columns lets the grid grow row by row, so each label sits beside its
        // field and the two checkboxes share the last row.
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(new JLabel("Name:"));
        fields.add(zoneNameField);
        fields.add(new JLabel("Account:"));
        fields.add(accountBox);
        fields.add(new JLabel("Virtual directory:"));
        fields.add(directoryField);
        fields.add(new JLabel("URL branding:"));
        fields.add(themeBox);
        fields.add(new JLabel("Owner:"));
        fields.add(ownerBox);
        fields.add(new JLabel("URL:"));
        fields.add(urlLabel);
        fields.add(createDirectoryBox);
        fields.add(overwriteBox);

        JButton ok = new JButton("OK");
        ok.addActionListener(new DropZoneBrowseListener(this));
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new DialogCancelListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);

        JPanel panel = new JPanel(new BorderLayout(8, 8));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(fields, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(panel);
        // Packing sizes the dialog to its fields before it is first shown.
        dialog.pack();
    }

    public JDialog getDialog() {
        return dialog;
    }

    /**
     * Besides storing the listener, this centres the dialog on its owner and shows it. A dialog
     * made this way is modeless, so setVisible returns at once.
     */
    public void setListener(NewDropZoneViewListener listener) {
        this.listener = listener;
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    /**
     * The combo boxes are left as they are; only the text, the checkboxes and the URL are reset.
     */
    public void clear() {
        zoneNameField.setText("");
        directoryField.setText("");
        createDirectoryBox.setSelected(false);
        overwriteBox.setSelected(false);
        urlLabel.setText("");
    }

    public void close() {
        // The listener is cleared before hiding, so events that arrive later are dropped.
        listener = null;
        dialog.setVisible(false);
    }

    public void setLoginNames(List<String> names) {
        fill(accountBox, names);
    }

    public void setAdministratorLogins(List<String> logins) {
        fill(ownerBox, logins);
    }

    public void setThemeNames(List<String> names) {
        fill(themeBox, names);
    }

    public void setUrl(String url) {
        urlLabel.setText(url);
    }

    public String getZoneName() {
        // The text is trimmed, so a field holding only spaces gives "".
        return zoneNameField.getText().trim();
    }

    public String getAccountName() {
        // Returns null until the user picks an account, because fill leaves no selection.
        return (String) accountBox.getSelectedItem();
    }

    public String getVirtualZoneDirectory() {
        return directoryField.getText().trim();
    }

    public boolean isCreateDirectoryIfNotExists() {
        return createDirectoryBox.isSelected();
    }

    public boolean isOverwriteFileIfExists() {
        return overwriteBox.isSelected();
    }

    public String getUrlBrandingName() {
        return (String) themeBox.getSelectedItem();
    }

    public String getOwner() {
        return (String) ownerBox.getSelectedItem();
    }

    /**
     * Forwards to onSave only while a listener is set.
     */
    void save() {
        if (listener != null)
            listener.onSave(this);
    }

    void cancel() {
        if (listener != null)
            listener.onCancel(this);
    }

    void textChanged() {
        // Passes the trimmed directory text with the event.
        if (listener != null)
            listener.onDirectoryChanged(this, getVirtualZoneDirectory());
    }

    /**
     * Replaces the items and leaves nothing selected. Adding to an empty combo box selects the
     * first item, so without the last line fill(box, ["a","b"]) would show "a" as chosen. With it,
     * the selection is null.
     */
    static void fill(JComboBox<String> box, List<String> items) {
        box.removeAllItems();
        for (String item : items)
            box.addItem(item);
        box.setSelectedItem(null);
    }
}
