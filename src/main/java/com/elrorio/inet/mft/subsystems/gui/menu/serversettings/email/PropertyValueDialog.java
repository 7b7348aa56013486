/*
 * Non-modal dialog with a text area for one property value. edit shows it; OK hides it and passes
 * the typed text to the listener given to that edit call, while Cancel only hides it.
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Edits the value of one message template property.
 */
public class PropertyValueDialog {

    private final JDialog dialog;
    private final JTextArea valueArea = new JTextArea(8, 40);
    private PropertyValueListener listener;

    public static PropertyValueDialog create(Component parent, ClipboardContextMenu clipboard, String[] variableNames) {
        return new PropertyValueDialog(parent);
    }

    public PropertyValueDialog(Component parent) {
        // The owner is the window that contains the parent, or none when the parent is null.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Edit Value");
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Hides first, so the dialog is already closed when the listener runs and may be
                // shown again from it.
                dialog.setVisible(false);
                listener.onPropertyValueChanged(PropertyValueDialog.this, valueArea.getText());
            }
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dialog.setVisible(false);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(new JScrollPane(valueArea), BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        dialog.pack();
    }

    public void edit(PropertyValueListener listener, String key) {
        // Each call replaces the listener, so one dialog can serve several edits in turn.
        this.listener = listener;
        dialog.setTitle(key);
        // The area starts empty on every edit instead of showing the current value.
        valueArea.setText("");
        dialog.setLocationRelativeTo(dialog.getOwner());
        // Returns at once because the dialog is not modal; the result arrives later through the
        // listener.
        dialog.setVisible(true);
    }
}
