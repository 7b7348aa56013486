/*
 * Shows a dialog for one upload form: its name, description, group, batch and enabled flags, and
 * the ordered list of its fields. Each field button reads the list selection, checks it against
 * the bounds, and passes the matching FormElement or index to the FormEditorEvents listener; OK
 * and Cancel pass only the view. The list shows names only, taken from the elements list by
 * setElements, so a selected row's index is also that element's index in the list.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.FormElement;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Edits an upload form: its settings and its fields.
 */
public class FormEditorView {

    private final JDialog dialog;
    final JLabel nameLabel = new JLabel();
    final JTextField descriptionField = new JTextField(30);
    final JCheckBox batchBox = new JCheckBox("Batch");
    final JCheckBox enabledBox = new JCheckBox("Enabled");
    final JComboBox<String> groupBox = new JComboBox<String>();
    /**
     * Holds names in the same order as elements; setElements rebuilds both together.
     */
    private final DefaultListModel<String> elementNames = new DefaultListModel<String>();
    final JList<String> elementList = new JList<String>(elementNames);
    final JButton addButton = new JButton("Add...");
    final JButton editButton = new JButton("Edit...");
    final JButton deleteButton = new JButton("Delete");
    final JButton upButton = new JButton("Up");
    final JButton downButton = new JButton("Down");
    final JButton saveButton = new JButton("OK");
    final JButton cancelButton = new JButton("Cancel");
    /**
     * The caller's own list, kept for index lookups; the view only reads it.
     */
    private List<FormElement> elements;
    private FormEditorEvents listener;

    public FormEditorView(Component parent, ClipboardContextMenu clipboardContextMenu) {
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Upload form");
        if (clipboardContextMenu != null) {
            clipboardContextMenu.install(descriptionField);
        }
        JPanel fields = new JPanel(new GridLayout(0, 2));
        fields.add(new JLabel("Name"));
        fields.add(nameLabel);
        fields.add(new JLabel("Description"));
        fields.add(descriptionField);
        fields.add(new JLabel("Group"));
        fields.add(groupBox);
        fields.add(batchBox);
        fields.add(enabledBox);
        JPanel elementButtons = new JPanel(new GridLayout(0, 1));
        elementButtons.add(addButton);
        elementButtons.add(editButton);
        elementButtons.add(deleteButton);
        elementButtons.add(upButton);
        elementButtons.add(downButton);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(saveButton);
        buttons.add(cancelButton);
        // Handlers call the listener directly; they work because setListener sets it before
        // showing the dialog.
        addButton.addActionListener(e -> listener.onAdd(this));
        editButton.addActionListener(e -> {
            int index = elementList.getSelectedIndex();
            // An index of -1 means no selection, and the click is ignored.
            if (index >= 0) {
                listener.onEdit(this, elements.get(index), index);
            }
        });
        deleteButton.addActionListener(e -> {
            int index = elementList.getSelectedIndex();
            if (index >= 0) {
                listener.onDelete(this, elements.get(index), index);
            }
        });
        upButton.addActionListener(e -> {
            int index = elementList.getSelectedIndex();
            // The first row cannot move up, so only index 1 or later is passed on.
            if (index > 0) {
                listener.onMoveUp(this, index);
            }
        });
        downButton.addActionListener(e -> {
            int index = elementList.getSelectedIndex();
            // The last row cannot move down: with three fields, index 2 is refused and only 0 or 1
            // reach onMoveDown.
            if (index >= 0 && index < elements.size() - 1) {
                listener.onMoveDown(this, index);
            }
        });
        saveButton.addActionListener(e -> listener.onSave(this));
        cancelButton.addActionListener(e -> listener.onCancel(this));
        dialog.getContentPane().add(fields, BorderLayout.NORTH);
        dialog.getContentPane().add(new JScrollPane(elementList), BorderLayout.CENTER);
        dialog.getContentPane().add(elementButtons, BorderLayout.EAST);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
    }

    public Component getComponent() {
        // Returns the dialog itself rather than a panel.
        return dialog;
    }

    public void setListener(FormEditorEvents listener) {
        this.listener = listener;
        // Centres over the owner, or on the screen when there is none; the dialog is modeless, so
        // this returns before the user acts.
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void clearError() {
        // Hides the dialog without disposing it, so it can be shown again.
        dialog.setVisible(false);
    }

    public void setElements(List<FormElement> elements) {
        // Call again after every change to the list so the shown names and the indices the buttons
        // pass stay in step.
        this.elements = elements;
        elementNames.clear();
        for (FormElement element : elements) {
            elementNames.addElement(element.getName());
        }
    }

    public void loadGroupNames(List<String> names) {
        // A new model, so the first name, if any, is selected until setGroup chooses another.
        groupBox.setModel(new DefaultComboBoxModel<String>(names.toArray(new String[names.size()])));
    }

    public void setName(String name) {
        nameLabel.setText(name);
    }

    public void setDescription(String description) {
        descriptionField.setText(description);
    }

    public String getDescription() {
        // Trimmed, so a description of only spaces reads back as empty.
        return descriptionField.getText().trim();
    }

    public void setBatch(boolean batch) {
        batchBox.setSelected(batch);
    }

    public boolean isBatch() {
        return batchBox.isSelected();
    }

    public void setEnabled(boolean enabled) {
        enabledBox.setSelected(enabled);
    }

    public boolean isEnabled() {
        return enabledBox.isSelected();
    }

    public void setGroup(String group) {
        // The box is not editable, so a group missing from the loaded names is ignored; call
        // loadGroupNames first.
        groupBox.setSelectedItem(group);
    }

    public String getGroup() {
        return (String) groupBox.getSelectedItem();
    }
}
