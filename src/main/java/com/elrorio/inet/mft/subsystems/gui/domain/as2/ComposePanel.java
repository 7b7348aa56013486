/*
 * Offers Resend, Delete, Refresh and Cancel for one or more AS2 messages, in a window that is
 * built on first use and reused afterwards. showMessages stores the listener and the messages,
 * then shows the window. Each action hides the window before calling the MessageActionListener, so
 * the window is already hidden when the listener runs.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.as2;

import com.elrorio.inet.mft.subsystems.as2.AS2MessageInfo;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * What can be done with the selected AS2 messages: resend, delete, refresh.
 */
public class ComposePanel {

    private final Component parent;
    private JDialog dialog;
    final JButton resendButton = new JButton("Resend");
    final JButton deleteButton = new JButton("Delete");
    final JButton refreshButton = new JButton("Refresh");
    final JButton cancelButton = new JButton("Cancel");
    private MessageActionListener listener;
    private AS2MessageInfo[] messages;

    public ComposePanel(Component parent) {
        this.parent = parent;
        resendButton.addActionListener(new ResendActionListener(this));
        deleteButton.addActionListener(new DeleteActionListener(this));
        refreshButton.addActionListener(new RefreshActionListener(this));
        cancelButton.addActionListener(e -> {
            close();
            listener.onCancel();
        });
    }

    public void showMessage(MessageActionListener listener, AS2MessageInfo message) {
        // Wraps the single message in a one-element array, which leaves Resend enabled.
        showMessages(listener, new AS2MessageInfo[]{message});
    }

    public void showMessages(MessageActionListener listener, AS2MessageInfo[] messages) {
        this.listener = listener;
        this.messages = messages;
        if (dialog == null) {
            // A Window parent is used directly; otherwise the parent's enclosing window becomes
            // the owner.
            Window owner = parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
            dialog = new JDialog(owner, "AS2 messages");
            dialog.getContentPane().setLayout(new FlowLayout());
            dialog.getContentPane().add(resendButton);
            dialog.getContentPane().add(deleteButton);
            dialog.getContentPane().add(refreshButton);
            dialog.getContentPane().add(cancelButton);
        }
        // Resend works on messages[0] only, so it is enabled just for a single message. With three
        // messages it is off, while Delete still passes all three.
        resendButton.setEnabled(messages.length == 1);
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }

    /**
     * Package-private actions for code in the same package; each hides the window before notifying
     * the listener.
     */
    void resend() {
        close();
        listener.onMessageAction(messages[0]);
    }

    void delete() {
        close();
        listener.onMessagesDeleted(messages);
    }

    void refresh() {
        close();
        listener.onRefresh();
    }

    private void close() {
        if (dialog != null) {
            dialog.setVisible(false);
        }
    }
}
