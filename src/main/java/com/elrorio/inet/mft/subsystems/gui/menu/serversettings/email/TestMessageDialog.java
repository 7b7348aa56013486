/*
 * Non-modal dialog that asks for the address a test message goes to and hands both of its buttons
 * to a TestMessageListener. show stores the listener and displays the dialog. OK then calls
 * runSendTest and Cancel calls onSendCancelled, each passing this dialog, so the listener can read
 * getRecipient and then call close or clear.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Asks for the address a test message is sent to.
 */
public class TestMessageDialog {

    private final JDialog dialog;
    private final JTextField field = new JTextField(24);
    /**
     * Set only by show, so show must run before either button is pressed; both buttons call it
     * without a null check.
     */
    private TestMessageListener listener;

    public TestMessageDialog(Component parent, ClipboardContextMenu clipboard) {
        // A null parent, or a parent that is not inside any window, gives an ownerless dialog.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Test Message");
        // Non-modal, so show returns at once rather than waiting for the user's answer.
        dialog.setModal(false);
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.runSendTest(TestMessageDialog.this);
            }
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onSendCancelled(TestMessageDialog.this);
            }
        });
        JPanel fields = new JPanel(new FlowLayout(FlowLayout.LEFT));
        fields.add(new JLabel("Recipient:"));
        fields.add(field);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(fields, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        // pack sizes the dialog to its content once; later text changes do not resize it.
        dialog.pack();
    }

    public void show(TestMessageListener listener) {
        this.listener = listener;
        // Centred on the owner window, or on the screen when there is no owner.
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void close() {
        dialog.setVisible(false);
    }

    public void clear() {
        field.setText("");
    }

    public String getRecipient() {
        // Surrounding spaces are dropped, so "  a@b  " gives "a@b" and a blank field gives "".
        return field.getText().trim();
    }
}
