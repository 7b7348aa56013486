/*
 * A modal dialog that lists variable names for the user to pick one. setVariables installs the
 * names and preselects the first. open stores the listener and shows the dialog; because it is
 * modal, open returns only after close() hides it. select reports the chosen name, and cancel
 * reports a cancellation. Neither of them hides the dialog, so whoever receives these calls must
 * call close().
 */
package com.elrorio.inet.mft.subsystems.gui.variable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Lists the variables to pick one from.
 */
public class VariableDialog {

    private final JDialog dialog;
    private final JList<Object> list = new JList<Object>();
    private VariablePickerListener listener;

    public VariableDialog(Component parent) {
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent));
        dialog.setTitle("Variables");
        // Modal, so setVisible(true) in open blocks until close() hides the dialog.
        dialog.setModal(true);
        // The window's close button does nothing by itself and is handled by the window listener
        // registered next.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowCloseListener(this));
        // Single selection means select reports at most one name.
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addMouseListener(new DoubleClickListener(this));
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new OkButtonListener(this));
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new CancelButtonListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(new JScrollPane(list), BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        dialog.setSize(280, 320);
    }

    @SuppressWarnings("unchecked")
    public void setVariables(String[] variables) {
        list.setModel(new VariableListModel(this, variables));
        // Preselecting the first name lets OK work without a click. An empty array leaves nothing
        // selected, and select then does nothing.
        if (variables.length > 0) {
            list.setSelectedIndex(0);
        }
    }

    public void open(VariablePickerListener listener) {
        this.listener = listener;
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void close() {
        dialog.setVisible(false);
    }

    void select() {
        if (list.getSelectedValue() != null) {
            // The cast holds because setVariables builds the model from a String array.
            listener.onVariableChosen(this, (String) list.getSelectedValue());
        }
    }

    void cancel() {
        // The dialog stays visible; the listener decides whether to call close().
        listener.onCancelled(this);
    }
}
