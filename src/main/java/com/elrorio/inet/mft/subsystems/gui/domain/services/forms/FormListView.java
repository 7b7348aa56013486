/*
 * Shows a dialog listing upload forms by name, with buttons to add, edit, delete, reorder, save or
 * cancel. setForms keeps the caller's Form list and mirrors its names, so a selected row's index
 * also indexes that list. The package-private methods add, edit, delete, move, save and cancel
 * check the selection where needed and pass it to the FormListListener. Every button except Down
 * gets a handler object built around this view; Down is handled inline.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.Form;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The upload forms of the HTTP service.
 */
public class FormListView {

    private final JDialog dialog;
    private final DefaultListModel<String> formNames = new DefaultListModel<String>();
    final JList<String> formList = new JList<String>(formNames);
    final JButton addButton = new JButton("Add...");
    final JButton editButton = new JButton("Edit...");
    final JButton deleteButton = new JButton("Delete");
    final JButton upButton = new JButton("Up");
    final JButton downButton = new JButton("Down");
    final JButton saveButton = new JButton("OK");
    final JButton cancelButton = new JButton("Cancel");
    private List<Form> forms;
    private FormListListener listener;

    public FormListView(Component parent) {
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Upload forms");
        JPanel formButtons = new JPanel(new GridLayout(0, 1));
        formButtons.add(addButton);
        formButtons.add(editButton);
        formButtons.add(deleteButton);
        formButtons.add(upButton);
        formButtons.add(downButton);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(saveButton);
        buttons.add(cancelButton);
        addButton.addActionListener(new FormListAddListener(this));
        editButton.addActionListener(new FormListEditListener(this));
        deleteButton.addActionListener(new FormListDeleteListener(this));
        upButton.addActionListener(new FormListMoveListener(this));
        downButton.addActionListener(e -> {
            int index = formList.getSelectedIndex();
            // The last form cannot move down: with four forms, index 3 is refused and indices 0 to
            // 2 are passed on.
            if (index >= 0 && index < forms.size() - 1) {
                listener.onMoveDown(this, index);
            }
        });
        saveButton.addActionListener(new FormListSaveListener(this));
        cancelButton.addActionListener(new FormListCancelListener(this));
        dialog.getContentPane().add(new JScrollPane(formList), BorderLayout.CENTER);
        dialog.getContentPane().add(formButtons, BorderLayout.EAST);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
    }

    public Component getComponent() {
        return dialog;
    }

    public void setListener(FormListListener listener) {
        // Set before the dialog is shown; the dialog is modeless, so this returns at once.
        this.listener = listener;
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void close() {
        // Hides without disposing, so the same dialog can be shown again.
        dialog.setVisible(false);
    }

    public void setForms(List<Form> forms) {
        // Call again after every change to the list so row indices keep matching it.
        this.forms = forms;
        formNames.clear();
        for (Form form : forms) {
            formNames.addElement(form.getName());
        }
    }

    void add() {
        // Expects setListener to have run, as do save and cancel.
        listener.onAdd(this);
    }

    void edit() {
        int index = formList.getSelectedIndex();
        // An index of -1 means nothing is selected, and nothing is sent.
        if (index >= 0) {
            listener.onEdit(this, forms.get(index), index);
        }
    }

    void delete() {
        int index = formList.getSelectedIndex();
        if (index >= 0) {
            listener.onDelete(this, forms.get(index), index);
        }
    }

    void move() {
        int index = formList.getSelectedIndex();
        // Moves up only, and never the first row: index 0 is refused.
        if (index > 0) {
            listener.onMoveUp(this, index);
        }
    }

    void save() {
        listener.onSave(this);
    }

    void cancel() {
        listener.onCancel(this);
    }
}
