/*
 * Shows one AS2 request record as read-only XML in a dialog whose Copy and Close buttons report to
 * a RequestListener. setRecord fills the text at any time, show builds the dialog on first use and
 * displays it, and close only hides it. Both buttons need show to have set a listener first, and
 * clear empties the text and drops that listener, so after clear another show is needed before the
 * buttons work.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.as2;

import com.elrorio.inet.mft.subsystems.as2.AS2RequestRecord;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * An AS2 request.
 */
public class RequestPanel {

    private final Component parent;
    final JTextArea text = new JTextArea(20, 60);
    final JButton copyButton = new JButton("Copy");
    final JButton closeButton = new JButton("Close");
    private JDialog dialog;
    private RequestListener listener;

    public RequestPanel(Component parent, ClipboardContextMenu clipboardContextMenu) {
        this.parent = parent;
        text.setEditable(false);
        clipboardContextMenu.install(text);
        copyButton.addActionListener(e -> listener.copyRequest(this));
        closeButton.addActionListener(e -> listener.onRequestPanelDone(this));
    }

    public Component getComponent() {
        return text;
    }

    /**
     * When serializing fails, the exception message is shown in place of the XML, and
     * String.valueOf turns a null message into the text null.
     */
    public void setRecord(AS2RequestRecord record) {
        try {
            text.setText(new RequestSerializer().serialize(record));
        } catch (Exception e) {
            text.setText(String.valueOf(e.getMessage()));
        }
    }

    public void show(RequestListener listener) {
        this.listener = listener;
        // The dialog is created once and reused, so repeated show calls only set the listener,
        // repack and recenter it.
        if (dialog == null) {
            Window owner = parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
            dialog = new JDialog(owner, "AS2 request");
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttons.add(copyButton);
            buttons.add(closeButton);
            dialog.getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
            dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        }
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }

    public void close() {
        if (dialog != null) {
            dialog.setVisible(false);
        }
    }

    public void clear() {
        text.setText("");
        listener = null;
    }
}
