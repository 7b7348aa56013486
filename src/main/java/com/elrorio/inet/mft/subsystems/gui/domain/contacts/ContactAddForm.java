/*
 * Builds a modeless dialog for entering a new contact's name, e-mail, company and owner, and gives
 * its OK and Cancel buttons and window events listener objects bound to this form. A caller fills
 * the owner choices with setNames, opens the dialog with show and a ContactAddFormListener, and
 * reads the trimmed values through the getters. close hides the dialog and also detaches that
 * listener.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.Collection;

public class ContactAddForm {

    final JDialog dialog;
    final JTextField nameField = new JTextField(20);
    final JTextField emailField = new JTextField(20);
    final JTextField companyField = new JTextField(20);
    final JComboBox<String> ownerBox = new JComboBox<String>();
    final JButton saveButton = new JButton("OK");
    final JButton cancelButton = new JButton("Cancel");
    private ContactAddFormListener listener;

    public ContactAddForm(Component owner, ClipboardContextMenu contextMenu) {
        // Uses the owner itself when it is a window, otherwise the window that contains it. That
        // is null for a null owner or for one not yet in a window.
        Window window = owner == null ? null : SwingUtilities.getWindowAncestor(owner);
        dialog = new JDialog(owner instanceof Window ? (Window) owner : window, "Contact");
        // Closing from the title bar does not hide the dialog on its own.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        // Editable, so an owner not in the list can be typed in.
        ownerBox.setEditable(true);
        contextMenu.install(nameField);
        contextMenu.install(emailField);
        contextMenu.install(companyField);
        JPanel fields = new JPanel(new GridLayout(4, 2, 4, 4));
        fields.add(new JLabel("Name:"));
        fields.add(nameField);
        fields.add(new JLabel("E-mail:"));
        fields.add(emailField);
        fields.add(new JLabel("Company:"));
        fields.add(companyField);
        fields.add(new JLabel("Owner:"));
        fields.add(ownerBox);
        JPanel buttons = new JPanel();
        buttons.add(saveButton);
        buttons.add(cancelButton);
        dialog.getContentPane().add(fields, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        saveButton.addActionListener(new AddFormActionListener(this));
        cancelButton.addActionListener(new AddFormCancelListener(this));
        dialog.addWindowListener(new AddFormWindowListener(this));
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
    }

    public Component getView() {
        return dialog;
    }

    public void clear() {
        nameField.setText("");
        emailField.setText("");
        companyField.setText("");
        ownerBox.setSelectedItem("");
    }

    public void setNames(Collection<String> names) {
        // Replaces the choices wholesale and then selects an empty entry, so no existing name is
        // preselected.
        ownerBox.setModel(new DefaultComboBoxModel<String>(names.toArray(new String[0])));
        ownerBox.setSelectedItem("");
    }

    public void show(ContactAddFormListener listener) {
        // The listener is set before the dialog shows, so save and cancel can reach it as soon as
        // it appears.
        this.listener = listener;
        dialog.setVisible(true);
    }

    public void close() {
        dialog.setVisible(false);
        // Dropping the listener makes later save or cancel calls do nothing.
        listener = null;
    }

    void save() {
        if (listener != null) {
            listener.onSave(this);
        }
    }

    void cancel() {
        if (listener != null) {
            listener.onCancel(this);
        }
    }

    public String getNameValue() {
        return nameField.getText().trim();
    }

    public String getEmailValue() {
        return emailField.getText().trim();
    }

    public String getCompanyValue() {
        return companyField.getText().trim();
    }

    public String getOwnerValue() {
        Object owner = ownerBox.getSelectedItem();
        // A null selection becomes an empty string; any other value is turned to text and trimmed.
        return owner == null ? "" : owner.toString().trim();
    }
}
