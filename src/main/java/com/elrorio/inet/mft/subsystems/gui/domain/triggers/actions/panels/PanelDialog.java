/*
 * Pops up a small window with a path field and an OK button. open remembers the ValueEditor to
 * fill and shows the window. The OK button's PanelCloseListener calls handleAction, which hides
 * the window and gives the trimmed text to that editor, or resets the editor when the text is
 * blank.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Asks for a path on the server for a path, file or directory parameter.
 */
public class PanelDialog {
    private final JDialog dialog;
    private final JTextField pathField;
    /**
     * Set by each call to open and used by handleAction, so open must run before OK can be
     * pressed.
     */
    private ValueEditor editor;

    public PanelDialog(Component parent) {
        dialog = new JDialog(SwingUtilities.getWindowAncestor(parent), "Path on the server");
        pathField = new JTextField(30);
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new PanelCloseListener(this));
        dialog.getContentPane().add(pathField, BorderLayout.CENTER);
        dialog.getContentPane().add(okButton, BorderLayout.EAST);
    }

    public void open(ValueEditor editorIn) {
        editor = editorIn;
        // Clears the field so a path typed during an earlier opening does not appear again.
        pathField.setText("");
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    void handleAction() {
        dialog.setVisible(false);
        // Example: '  /in  ' leads to setValue("/in"), while a field holding only spaces leads to
        // reset.
        if (pathField.getText().trim().length() > 0) editor.setValue(pathField.getText().trim());
        else editor.reset();
    }
}
