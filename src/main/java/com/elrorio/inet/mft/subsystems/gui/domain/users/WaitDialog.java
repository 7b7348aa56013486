/*
 * Modeless dialog that lets the user pick a template name for a new account from a combo box and
 * reports OK and Cancel to a WaitDialogListener. The listener is supplied by open, so open must
 * run before the buttons can be used. Callers fill the choices with setTemplateNames or empty them
 * with reset, then read the choice with getSelectedTemplateName.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Asks which template a new account starts from.
 */
public class WaitDialog {

    final JDialog dialog;
    final JComboBox<String> templates = new JComboBox<String>();
    final JButton okButton = new JButton("OK");
    final JButton cancelButton = new JButton("Cancel");
    private WaitDialogListener listener;

    public WaitDialog(Component parent) {
        // The owner is the window that contains parent, or none when parent is null; open centres
        // the dialog on that owner.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "New account");
        // The window's close box does not hide the dialog itself; WaitDialogCloseListener receives
        // the event instead.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WaitDialogCloseListener(this));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.save(WaitDialog.this);
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.cancel(WaitDialog.this);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JLabel("Template"), BorderLayout.WEST);
        panel.add(templates, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(panel);
    }

    /**
     * A fresh empty model leaves nothing selected, so getSelectedTemplateName returns null.
     */
    public void reset() {
        templates.setModel(new DefaultComboBoxModel<String>());
    }

    public void setTemplateNames(List<String> names) {
        // DefaultComboBoxModel selects the first element of a non-empty array. For ["basic",
        // "admin"], "basic" is preselected; for an empty list, nothing is.
        templates.setModel(new DefaultComboBoxModel<String>(names.toArray(new String[0])));
    }

    public String getSelectedTemplateName() {
        return (String) templates.getSelectedItem();
    }

    /**
     * The dialog is not modal, so setVisible returns at once and the result arrives later through
     * the listener.
     */
    public void open(WaitDialogListener listener) {
        this.listener = listener;
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void close() {
        // Only hides the dialog, so the same instance can be opened again.
        dialog.setVisible(false);
    }
}
