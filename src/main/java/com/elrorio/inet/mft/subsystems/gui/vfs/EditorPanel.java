/*
 * A dialog that edits a virtual folder: its path, the choice of a local folder or a remote
 * resource, and its flags. Every button goes through actionPerformed to the FileDescriptorEditor
 * stored by open. The getters and setters read and write the widgets directly. reset clears the
 * fields, selects the local option and re-enables the license-gated controls. setUnlicensed
 * disables the OpenPGP and data loss prevention controls. Browse opens a folder chooser in place;
 * it reports the chosen path or a cancellation, and then always reports that the chooser closed.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class EditorPanel implements ActionListener {

    private final JDialog dialog;
    private final JTextField path = new JTextField(24);
    private final JRadioButton local = new JRadioButton("Local folder");
    private final JTextField realPath = new JTextField(24);
    private final JButton browse = new JButton("Browse...");
    private final JCheckBox createIfNotExists = new JCheckBox("Create if it does not exist");
    private final JCheckBox pgpEncryption = new JCheckBox("OpenPGP encryption");
    private final JButton key = new JButton("Key...");
    private final JCheckBox dataLossPrevention = new JCheckBox("Data loss prevention");
    private final JButton rules = new JButton("Rules...");
    private final JRadioButton remote = new JRadioButton("Remote resource");
    private final JComboBox<String> remoteName = new JComboBox<String>();
    private final JCheckBox denied = new JCheckBox("Denied");
    private final JCheckBox secured = new JCheckBox("Secured");
    private final JCheckBox indexable = new JCheckBox("Indexable");
    private final JButton permissions = new JButton("Permissions...");
    private final JButton variables = new JButton("Variables...");
    private final JButton info = new JButton("Info");
    private final JButton ok = new JButton("OK");
    private final JButton cancel = new JButton("Cancel");
    private FileDescriptorEditor listener;

    public EditorPanel(Component parent, ClipboardContextMenu clipboard) {
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Virtual folder");
        clipboard.install(path);
        clipboard.install(realPath);
        // The shared group makes the two radio buttons mutually exclusive; selecting one deselects
        // the other.
        ButtonGroup group = new ButtonGroup();
        group.add(local);
        group.add(remote);
        // Two columns for 16 components give 8 rows. The pairs are: label and path, local option
        // and real path, Browse and create-if-missing, OpenPGP and Key, data loss prevention and
        // Rules, remote option and resource name, Denied and Secured, Indexable and Permissions.
        JPanel fields = new JPanel(new GridLayout(0, 2));
        fields.add(new JLabel("Path"));
        fields.add(path);
        fields.add(local);
        fields.add(realPath);
        fields.add(browse);
        fields.add(createIfNotExists);
        fields.add(pgpEncryption);
        fields.add(key);
        fields.add(dataLossPrevention);
        fields.add(rules);
        fields.add(remote);
        fields.add(remoteName);
        fields.add(denied);
        fields.add(secured);
        fields.add(indexable);
        fields.add(permissions);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(variables);
        buttons.add(info);
        buttons.add(ok);
        buttons.add(cancel);
        // One listener serves all eight buttons; actionPerformed tells them apart by the event's
        // source.
        for (JButton button : new JButton[]{browse, key, rules, permissions, variables, info, ok, cancel}) {
            button.addActionListener(this);
        }
        dialog.getContentPane().add(fields, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
    }

    public Component getDialog() {
        return dialog;
    }

    /**
     * actionPerformed calls this listener for every button, so open must run before any button is
     * used.
     */
    public void open(FileDescriptorEditor listener) {
        this.listener = listener;
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void close() {
        // Only hides the dialog; the listener and the field values stay until reset is called or
        // they are set again.
        dialog.setVisible(false);
    }

    public void reset() {
        path.setText("");
        realPath.setText("");
        // The resource names are removed too, so setResourceNames must refill them after a reset.
        remoteName.removeAllItems();
        local.setSelected(true);
        for (JCheckBox box : new JCheckBox[]{createIfNotExists, pgpEncryption, dataLossPrevention, denied, secured, indexable}) {
            box.setSelected(false);
        }
        // Re-enables the license-gated controls that setUnlicensed(true) may have turned off.
        setUnlicensed(false);
    }

    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if (source == browse) {
            JFileChooser chooser = new JFileChooser();
            // Only directories can be picked, and a new chooser opens in its default directory
            // each time.
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            // showOpenDialog is modal, so the callbacks below run only after the user closes the
            // chooser.
            if (chooser.showOpenDialog(dialog) == JFileChooser.APPROVE_OPTION) {
                listener.onPathSelected(chooser.getSelectedFile().getPath());
            } else {
                listener.onPathSelectionCancelled();
            }
            // Called after either outcome, following onPathSelected or onPathSelectionCancelled.
            listener.onPathChooserClosed();
        } else if (source == key) {
            listener.onKeyProviderRequested(this);
        } else if (source == rules) {
            listener.onDataLossRequested(this);
        } else if (source == permissions) {
            listener.onPermissionsRequested(this);
        } else if (source == variables) {
            listener.onVariablesRequested(this);
        } else if (source == info) {
            listener.onInfoRequested(this);
        } else if (source == ok) {
            listener.onOk(this);
        } else {
            // The only other registered button is Cancel, so the else branch handles it.
            listener.onCancel(this);
        }
    }

    public void setResourceNames(List<String> names) {
        // Clearing first means repeated calls replace the list instead of adding to it. The first
        // name added becomes the selected one.
        remoteName.removeAllItems();
        for (String name : names) {
            remoteName.addItem(name);
        }
    }

    public void setUnlicensed(boolean unlicensed) {
        // The controls are disabled but their ticks are kept, so a box already ticked still reads
        // as selected.
        pgpEncryption.setEnabled(!unlicensed);
        key.setEnabled(!unlicensed);
        dataLossPrevention.setEnabled(!unlicensed);
        rules.setEnabled(!unlicensed);
    }

    public String getPath() {
        // Returned as typed, without trimming.
        return path.getText();
    }

    public void setPath(String path) {
        this.path.setText(path);
    }

    public String getRealPath() {
        return realPath.getText();
    }

    public void setRealPath(String realPath) {
        this.realPath.setText(realPath);
    }

    public void insertIntoRealPath(String text) {
        // Inserts at the caret, replacing any selected text, so a variable can be dropped into the
        // middle of the real path.
        realPath.replaceSelection(text);
    }

    public String getRemoteName() {
        // Returns null when there are no resource names.
        return (String) remoteName.getSelectedItem();
    }

    public void setRemoteName(String name) {
        // The combo box is not editable, so only a name already in the list is selected; otherwise
        // the selection stays as it was.
        remoteName.setSelectedItem(name);
    }

    public boolean isLocalSelected() {
        return local.isSelected();
    }

    public void setLocalSelected(boolean selected) {
        // Because the two buttons share a group, passing false to the selected one leaves it
        // selected; switch options by passing true to the other one.
        local.setSelected(selected);
    }

    public boolean isRemoteSelected() {
        return remote.isSelected();
    }

    public void setRemoteSelected(boolean selected) {
        remote.setSelected(selected);
    }

    public boolean isCreateIfNotExists() {
        return createIfNotExists.isSelected();
    }

    public void setCreateIfNotExists(boolean create) {
        createIfNotExists.setSelected(create);
    }

    public boolean isPgpEncryptionEnabled() {
        return pgpEncryption.isSelected();
    }

    public void setPgpEncryptionEnabled(boolean enabled) {
        pgpEncryption.setSelected(enabled);
    }

    public boolean isDataLossPreventionEnabled() {
        return dataLossPrevention.isSelected();
    }

    public void setDataLossPreventionEnabled(boolean enabled) {
        dataLossPrevention.setSelected(enabled);
    }

    public boolean isDenied() {
        return denied.isSelected();
    }

    public void setDenied(boolean denied) {
        this.denied.setSelected(denied);
    }

    public boolean isSecured() {
        return secured.isSelected();
    }

    public void setSecured(boolean secured) {
        this.secured.setSelected(secured);
    }

    public boolean isIndexable() {
        return indexable.isSelected();
    }

    public void setIndexable(boolean indexable) {
        this.indexable.setSelected(indexable);
    }
}
