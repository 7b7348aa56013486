/*
 * Shows a dialog for one upload-form field: its name as a label, a type choice and a value text
 * field. setListener both registers the callbacks and shows the dialog, and clearError hides it.
 * The OK and Cancel buttons get handler objects built around this view. fireSave and fireEdit pass
 * the view to the listener's onAccept and onCancel.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Edits a field of an upload form: its kind and its value (the choices, comma-separated).
 */
public class ElementEditorView {

    private final JDialog dialog;
    final JLabel nameLabel = new JLabel();
    final JComboBox<ElementType> typeBox = new JComboBox<ElementType>();
    final JTextField valueField = new JTextField(30);
    final JButton saveButton = new JButton("OK");
    final JButton cancelButton = new JButton("Cancel");
    private ElementEditorViewListener listener;

    public ElementEditorView(Component parent, ClipboardContextMenu clipboardContextMenu) {
        // A null parent, or one not inside a window, gives a dialog with no owner;
        // setLocationRelativeTo then centres it on the screen.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Field");
        if (clipboardContextMenu != null) {
            clipboardContextMenu.install(valueField);
        }
        JPanel fields = new JPanel(new GridLayout(0, 2));
        fields.add(new JLabel("Name"));
        fields.add(nameLabel);
        fields.add(new JLabel("Type"));
        fields.add(typeBox);
        fields.add(new JLabel("Value"));
        fields.add(valueField);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(saveButton);
        buttons.add(cancelButton);
        saveButton.addActionListener(new ElementEditorSaveListener(this));
        cancelButton.addActionListener(new ElementEditorEditListener(this));
        dialog.getContentPane().add(fields, "North");
        dialog.getContentPane().add(buttons, "South");
        dialog.pack();
    }

    public void loadElementTypes(ElementType[] types) {
        // Replaces the whole choice list, so repeated loads do not duplicate entries.
        typeBox.removeAllItems();
        for (ElementType type : types) {
            typeBox.addItem(type);
        }
    }

    public void setName(String name) {
        nameLabel.setText(name);
    }

    public void setType(ElementType type) {
        // The box is not editable, so only a type already in the list is selected;
        // loadElementTypes must come first.
        typeBox.setSelectedItem(type);
    }

    public void setValue(String value) {
        valueField.setText(value);
    }

    public String getValue() {
        // Only the ends are trimmed; spaces after commas stay inside each choice.
        return valueField.getText().trim();
    }

    public ElementType getLookup() {
        return (ElementType) typeBox.getSelectedItem();
    }

    public void setListener(ElementEditorViewListener listener) {
        this.listener = listener;
        // The dialog is modeless, so this returns at once and the listener handles the result
        // later.
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void clearError() {
        dialog.setVisible(false);
    }

    void fireSave() {
        // Expects setListener to have run first, as fireEdit does.
        listener.onAccept(this);
    }

    void fireEdit() {
        listener.onCancel(this);
    }
}
