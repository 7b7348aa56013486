/*
 * Shows a list of names in a dialog that is built on first use, is not modal and is owned by the
 * parent's window, and reports each showing and hiding to a RecordListener. show must run before
 * the Close button is used, because the Close handler reads the dialog and the listener that show
 * sets. Each later show reuses the same dialog, replaces the list contents and retitles it with
 * the domain name.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.as2;

import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The domain's AS2 trading partners.
 */
public class MessageInfoPanel {

    private final Component parent;
    final JList<Object> partners = new JList<Object>();
    final JButton closeButton = new JButton("Close");
    private JDialog dialog;
    private RecordListener listener;

    public static MessageInfoPanel create(Component parent, ClipboardContextMenu clipboardContextMenu) {
        return new MessageInfoPanel(parent);
    }

    public MessageInfoPanel(Component parent) {
        this.parent = parent;
        closeButton.addActionListener(e -> {
            dialog.setVisible(false);
            listener.onPanelHidden(this);
        });
    }

    public void show(RecordListener listener, ManagementService managementService, String domainName, List names) {
        this.listener = listener;
        partners.setListData(names.toArray());
        if (dialog == null) {
            // Uses the parent as owner when it already is a window, otherwise its window ancestor,
            // which is null while the parent sits in no window.
            Window owner = parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
            dialog = new JDialog(owner, "AS2 partners");
            dialog.getContentPane().add(new JScrollPane(partners), BorderLayout.CENTER);
            dialog.getContentPane().add(closeButton, BorderLayout.SOUTH);
        }
        dialog.setTitle("AS2 partners of " + domainName);
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
        listener.onPanelShown(this);
    }
}
