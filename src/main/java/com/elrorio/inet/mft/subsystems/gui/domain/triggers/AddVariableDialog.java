/*
 * Shows a dialog with name and value fields and OK and Cancel buttons. OK is reported to the
 * DomainView's onAdd. Cancel and the window's close box are both reported to onAddReset. The
 * dialog never hides or clears itself; the listener does that through close and clear. open stores
 * the listener, so it must be called before any button press or window close.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

import com.elrorio.util.gui.clipboard.ClipboardManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The dialog that adds a global variable.
 */
public class AddVariableDialog {

    private final JDialog dialog;
    private final JTextField nameField = new JTextField(24);
    private final JTextField valueField = new JTextField(24);
    private DomainView listener;

    public AddVariableDialog(Component parent, ClipboardManager clipboard) {
        // With a null parent the dialog has no owner; otherwise its owner is the window that
        // contains the parent.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Add variable");
        // The close box does not hide the window; the listener decides what happens through the
        // windowClosing handler.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing the window takes the same path as Cancel.
                listener.onAddReset(AddVariableDialog.this);
            }
        });
        // Both fields get the clipboard context menu.
        clipboard.install(nameField);
        clipboard.install(valueField);
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(new JLabel("Name:"));
        fields.add(nameField);
        fields.add(new JLabel("Value:"));
        fields.add(valueField);

        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onAdd(AddVariableDialog.this);
            }
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onAddReset(AddVariableDialog.this);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);

        JPanel panel = new JPanel(new BorderLayout(8, 8));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(fields, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(panel);
        // Sized to fit the two 24-column fields, the button row and the 12-pixel border.
        dialog.pack();
    }

    public void open(DomainView listener) {
        this.listener = listener;
        // With no owner, setLocationRelativeTo(null) centres the dialog on the screen.
        dialog.setLocationRelativeTo(dialog.getOwner());
        // The dialog is modeless, so this returns at once and the result arrives later through the
        // listener.
        dialog.setVisible(true);
    }

    public void close() {
        dialog.setVisible(false);
    }

    public void clear() {
        nameField.setText("");
        valueField.setText("");
    }

    /**
     * Trimmed, so "  x " gives "x" and an all-blank name gives "".
     */
    public String getName() {
        return nameField.getText().trim();
    }

    public String getValue() {
        // Not trimmed, so leading and trailing spaces in the value are kept.
        return valueField.getText();
    }
}
