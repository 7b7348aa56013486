/*
 * Builds a dialog that asks for the name of a new upload-form field and lets the user pick its
 * kind from a list of ElementType values. The caller fills the type list with loadElementTypes,
 * then setListener stores the listener and shows the dialog. The OK and Cancel buttons reach the
 * listener through fireSave and fireCancel, and the listener reads the name and type back through
 * getName and getElementFactory.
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
 * Names a new field of an upload form and picks its kind.
 */
public class NewElementView {

    private final JDialog dialog;
    final JTextField nameField = new JTextField(20);
    final JComboBox<ElementType> typeBox = new JComboBox<ElementType>();
    final JButton saveButton = new JButton("OK");
    final JButton cancelButton = new JButton("Cancel");
    private ElementEditListener listener;

    public NewElementView(Component parent, ClipboardContextMenu clipboardContextMenu) {
        // A null parent gives a dialog with no owner. Otherwise the owner is the window that holds
        // the parent.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "New field");
        if (clipboardContextMenu != null) {
            clipboardContextMenu.install(nameField);
        }
        JPanel fields = new JPanel(new GridLayout(0, 2));
        fields.add(new JLabel("Name"));
        fields.add(nameField);
        fields.add(new JLabel("Type"));
        fields.add(typeBox);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(saveButton);
        buttons.add(cancelButton);
        // Each button gets a listener object bound to this view, so a click can reach fireSave or
        // fireCancel.
        saveButton.addActionListener(new NewElementSaveListener(this));
        cancelButton.addActionListener(new NewElementCancelListener(this));
        // The content pane of a JDialog uses BorderLayout by default, so "North" and "South" put
        // the fields above the buttons.
        dialog.getContentPane().add(fields, "North");
        dialog.getContentPane().add(buttons, "South");
        dialog.pack();
    }

    public Component getComponent() {
        return dialog;
    }

    /**
     * Only the name is cleared; the selected type stays as it was.
     */
    public void reset() {
        nameField.setText("");
    }

    /**
     * Earlier items are removed first, so calling this again replaces the list instead of adding
     * to it.
     */
    public void loadElementTypes(ElementType[] types) {
        typeBox.removeAllItems();
        for (ElementType type : types) {
            typeBox.addItem(type);
        }
    }

    /**
     * Setting the listener also centres the dialog on its owner and shows it, so call this only
     * after the types are loaded. With no owner, the dialog is centred on the screen.
     */
    public void setListener(ElementEditListener listener) {
        this.listener = listener;
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    /**
     * Hides the dialog and leaves the entered name in place.
     */
    public void clearError() {
        dialog.setVisible(false);
    }

    public String getName() {
        return nameField.getText();
    }

    /**
     * Returns null when the type list is empty.
     */
    public ElementType getElementFactory() {
        return (ElementType) typeBox.getSelectedItem();
    }

    /**
     * setListener must have run before either button is pressed, since the listener is called
     * without a check.
     */
    void fireSave() {
        listener.onSave(this);
    }

    void fireCancel() {
        listener.onCancel(this);
    }
}
