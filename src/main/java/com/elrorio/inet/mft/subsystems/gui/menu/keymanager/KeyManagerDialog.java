/*
 * Builds a hidden key manager window with a tab for each added panel plus OK and Close buttons,
 * and routes their events to a KeyManagerDialogListener. Panels go in through addPanel. show must
 * set the listener before any button or window event arrives. OK reports onInit, while Close and
 * the window's close box both report onApply. The window never hides itself; only close hides it.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The key manager: a tab for each kind of key; OK saves the keys on the server, Close asks first when they changed.
 */
public class KeyManagerDialog {

    private final JDialog dialog;
    private final JTabbedPane tabs = new JTabbedPane();
    /**
     * Null until show; a window or button event before then throws a NullPointerException.
     */
    private KeyManagerDialogListener listener;

    public KeyManagerDialog(Component parent) {
        // A null parent gives an ownerless dialog; otherwise the owner is the parent's window.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent));
        dialog.setTitle("Key Manager");
        // The close box hides nothing by itself, so windowClosing can hand the decision to the
        // listener.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Same callback as the Close button, so both behave alike.
                listener.onApply(KeyManagerDialog.this);
            }
        });
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onInit(KeyManagerDialog.this);
            }
        });
        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onApply(KeyManagerDialog.this);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(closeButton);
        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(tabs, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        dialog.setSize(640, 420);
    }

    public JDialog getDialog() {
        return dialog;
    }

    public void addPanel(PanelFeature panel) {
        tabs.addTab(panel.getTitle(), panel.getComponent());
    }

    /**
     * The listener is replaced on each call, so events go to the one given most recently.
     */
    public void show(KeyManagerDialogListener listener) {
        this.listener = listener;
        // Centers on the owner window, or on the screen when there is none.
        dialog.setLocationRelativeTo(dialog.getOwner());
        // A JDialog built this way is modeless, so this returns at once.
        dialog.setVisible(true);
    }

    public void close() {
        dialog.setVisible(false);
    }
}
