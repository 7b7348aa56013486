/*
 * Builds the Add virtual folder dialog. It has a path field, a choice between a local folder, with
 * browse, create, encryption and data-loss options, and a named remote resource, three flag boxes,
 * and buttons that report to a FileEditorCallback. attach stores that callback and shows the
 * dialog, clearErrors hides it, and reset empties the fields and selects local. Six of the buttons
 * reach actionPerformed, which picks the callback by source, while OK has its own listener object;
 * actionRequested computes valid from the path before it calls onSave. The getters read the
 * widgets at the moment they are called.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public class VfsDialogContext implements ActionListener {

    private final JDialog dialog;
    private final JTextField path = new JTextField(24);
    private final JRadioButton local = new JRadioButton("Local folder");
    private final JTextField localPath = new JTextField(24);
    private final JButton browse = new JButton("Browse...");
    private final JCheckBox createIfNotExists = new JCheckBox("Create if it does not exist");
    private final JCheckBox pgpEncryption = new JCheckBox("OpenPGP encryption");
    private final JButton key = new JButton("Key...");
    private final JCheckBox dataLossPrevention = new JCheckBox("Data loss prevention");
    private final JButton rules = new JButton("Rules...");
    private final JRadioButton remote = new JRadioButton("Remote resource");
    private final JComboBox<String> remoteName = new JComboBox<String>();
    private final JCheckBox secured = new JCheckBox("Secured");
    private final JCheckBox denied = new JCheckBox("Denied");
    private final JCheckBox indexable = new JCheckBox("Indexable");
    private final JButton permissions = new JButton("Permissions...");
    private final JButton variables = new JButton("Variables...");
    private final JButton cancel = new JButton("Cancel");
    private FileEditorCallback listener;
    /**
     * Set by actionRequested to whether the path field is non-empty. It stays false until the
     * first save request, and same-package code reads it directly.
     */
    boolean valid;

    public VfsDialogContext(Component parent, ClipboardContextMenu contextMenu) {
        // The owner is the window that contains parent, or none when parent is null. attach
        // centres the dialog over that owner.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Add virtual folder");
        // The path field goes to contextMenu, while localPath receives the popup menu built below,
        // so the two fields get different menus.
        contextMenu.install(path);
        // Grouping makes local and remote mutually exclusive. Each also gets a
        // ToggleActionListener built on this dialog.
        ButtonGroup group = new ButtonGroup();
        group.add(local);
        group.add(remote);
        local.addActionListener(new ToggleActionListener(this));
        remote.addActionListener(new ToggleActionListener(this));
        path.addFocusListener(new FocusGainListener(this));
        localPath.addFocusListener(new FocusGainListener(this));
        // Popup for localPath with New, Paste and Remove entries, each wired to its own listener
        // object.
        JPopupMenu menu = new JPopupMenu();
        addItem(menu, "New", new NewItemListener(this));
        addItem(menu, "Paste", new PasteActionListener(this));
        addItem(menu, "Remove", new RemoveActionListener(this));
        localPath.setComponentPopupMenu(menu);
        // Two columns. The 16 components added below fill 8 rows in the order they are added.
        JPanel fields = new JPanel(new GridLayout(0, 2));
        fields.add(new JLabel("Path"));
        fields.add(path);
        fields.add(local);
        fields.add(localPath);
        fields.add(browse);
        fields.add(createIfNotExists);
        fields.add(pgpEncryption);
        fields.add(key);
        fields.add(dataLossPrevention);
        fields.add(rules);
        fields.add(remote);
        fields.add(remoteName);
        fields.add(secured);
        fields.add(denied);
        fields.add(indexable);
        fields.add(permissions);
        // OK is not in the array below, so its clicks never reach actionPerformed, where an
        // unknown source would be treated as cancel.
        JButton ok = new JButton("OK");
        ok.addActionListener(new DialogContextActionListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(variables);
        buttons.add(ok);
        buttons.add(cancel);
        // These six buttons share actionPerformed, which tells them apart by identity.
        for (JButton button : new JButton[]{browse, key, rules, permissions, variables, cancel}) {
            button.addActionListener(this);
        }
        dialog.getContentPane().add(fields, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
    }

    private void addItem(JPopupMenu menu, String label, ActionListener action) {
        JMenuItem item = new JMenuItem(label);
        item.addActionListener(action);
        menu.add(item);
    }

    public Component getComponent() {
        return dialog;
    }

    /**
     * Must run before the buttons are used: the callback is stored first, then the dialog is
     * centred over its owner and shown.
     */
    public void attach(FileEditorCallback listener) {
        this.listener = listener;
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    /**
     * Only hides the dialog. The field contents stay for the next attach.
     */
    public void clearErrors() {
        dialog.setVisible(false);
    }

    /**
     * local.setSelected does not fire an action event, so toggle is called explicitly to enable
     * the local controls and disable remoteName. The items of remoteName are kept.
     */
    public void reset() {
        path.setText("");
        localPath.setText("");
        local.setSelected(true);
        for (JCheckBox box : new JCheckBox[]{createIfNotExists, pgpEncryption, dataLossPrevention, secured, denied, indexable}) {
            box.setSelected(false);
        }
        toggle();
    }

    /**
     * Any source other than the five named buttons falls to onCancel. The cancel button is the
     * only other button registered with this listener.
     */
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if (source == browse) {
            listener.onBrowse(this);
        } else if (source == key) {
            listener.onKeyEdit(this);
        } else if (source == rules) {
            listener.onDlpEdit(this);
        } else if (source == permissions) {
            listener.onPermissionsEdit(this);
        } else if (source == variables) {
            listener.onVariableEdit(this);
        } else {
            listener.onCancel(this);
        }
    }

    /**
     * Any non-empty text counts, including blanks: " " gives true and "" gives false. onSave runs
     * in both cases and can check valid.
     */
    void actionRequested() {
        valid = getPath().length() != 0;
        listener.onSave(this);
    }

    /**
     * Casts the event source to a text component. Both fields given FocusGainListener objects are
     * text fields.
     */
    void onFocusGained(FocusEvent event) {
        ((JTextComponent) event.getComponent()).selectAll();
    }

    /**
     * Clears localPath and asks for focus. The focus request may not be honoured if the window
     * itself is not focused.
     */
    void newItem() {
        localPath.setText("");
        localPath.requestFocusInWindow();
    }

    /**
     * Inserts clipboard text at the caret, replacing any selection in localPath.
     */
    void paste() {
        localPath.paste();
    }

    void remove() {
        localPath.setText("");
    }

    /**
     * Enables localPath, browse and createIfNotExists only for local, and remoteName only for
     * remote. The encryption and data-loss controls are left to setLimited.
     */
    void toggle() {
        boolean isLocal = local.isSelected();
        localPath.setEnabled(isLocal);
        browse.setEnabled(isLocal);
        createIfNotExists.setEnabled(isLocal);
        remoteName.setEnabled(!isLocal);
    }

    /**
     * Replaces all items. The first item added becomes selected, and an empty list leaves no
     * selection.
     */
    public void setResourceNames(List<String> names) {
        remoteName.removeAllItems();
        for (String name : names) {
            remoteName.addItem(name);
        }
    }

    /**
     * true disables the four encryption and data-loss controls but keeps their selected state, so
     * a checked box is still reported by its getter.
     */
    public void setLimited(boolean limited) {
        pgpEncryption.setEnabled(!limited);
        key.setEnabled(!limited);
        dataLossPrevention.setEnabled(!limited);
        rules.setEnabled(!limited);
    }

    public String getPath() {
        return path.getText();
    }

    public String getLocalPath() {
        return localPath.getText();
    }

    public void setLocalPath(String path) {
        localPath.setText(path);
    }

    /**
     * Returns null when local is selected, whatever remoteName shows. With remote selected and no
     * items, the selection is also null.
     */
    public String getRemotePath() {
        return remote.isSelected() ? (String) remoteName.getSelectedItem() : null;
    }

    /**
     * Replaces the selected text of localPath, or inserts at the caret when nothing is selected.
     */
    public void insertVariable(String variable) {
        localPath.replaceSelection(variable);
    }

    /**
     * Reads the Secured box.
     */
    public boolean isOverwrite() {
        return secured.isSelected();
    }

    /**
     * Reads the Denied box.
     */
    public boolean isAutoRename() {
        return denied.isSelected();
    }

    /**
     * Reads the Indexable box.
     */
    public boolean isPreserveTimestamps() {
        return indexable.isSelected();
    }

    /**
     * Reads the Create if it does not exist box.
     */
    public boolean getBufferSize() {
        return createIfNotExists.isSelected();
    }

    /**
     * Reads the OpenPGP encryption box as a flag. No key is returned.
     */
    public boolean getEncryptionKey() {
        return pgpEncryption.isSelected();
    }

    /**
     * Reads the Data loss prevention box as a flag.
     */
    public boolean getDlpRules() {
        return dataLossPrevention.isSelected();
    }
}
