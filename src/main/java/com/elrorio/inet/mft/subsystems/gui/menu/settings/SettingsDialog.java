/*
 * Shows the Manager's own settings in a dialog with a tree of page titles on the left and the
 * matching page on the right. addPage adds a tree node and a card under the same title, and
 * selecting a node shows the card with that title. onChainStarted stores the chain as the listener
 * and shows the dialog. OK goes to the listener's onEnter, and Cancel goes to its onExit. The
 * window's close button is routed through its own listener rather than simply hiding the dialog.
 * apply and cancel rely on onChainStarted having run first, and onChainCompleted hides the dialog.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.settings;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The Manager's own settings: shown once its steps are ready; OK applies them, Cancel drops them.
 */
public class SettingsDialog {

    private final JDialog dialog;
    /**
     * The root is hidden, so each child is one top-level page entry.
     */
    private final DefaultMutableTreeNode root = new DefaultMutableTreeNode();
    private final JTree tree = new JTree(root);
    private final CardLayout cards = new CardLayout();
    private final JPanel pages = new JPanel(cards);
    private OwnerLifecycleListener listener;

    public SettingsDialog(Component parent) {
        // The dialog is owned by the parent's window; a null parent gives a dialog with no owner.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent));
        dialog.setTitle("Settings");
        // Closing the window does nothing by itself, so the close is handled only by the window
        // listener registered on the next line.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new SettingsWindowCloseListener(this));
        tree.addTreeSelectionListener(new SettingsTreeSelectionListener(this));
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new ApplyActionListener(this));
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new CancelActionListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        tree.setRootVisible(false);
        content.add(new JScrollPane(tree), BorderLayout.WEST);
        content.add(pages, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        dialog.setSize(480, 360);
    }

    public void addPage(String title, JComponent page) {
        root.add(new DefaultMutableTreeNode(title));
        // The title is also the card's name, and selectionChanged looks the card up by it, so each
        // page needs a distinct title.
        pages.add(page, title);
        ((DefaultTreeModel) tree.getModel()).reload();
        // Reselects the first row after every addition, so the first page added stays the one
        // shown.
        tree.setSelectionRow(0);
    }

    public void onChainStarted(SettingsChain chain) {
        listener = chain;
        // Centres the dialog over its owner, or on the screen when there is no owner.
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void onChainCompleted() {
        dialog.setVisible(false);
    }

    void apply() {
        listener.onEnter(this);
    }

    void cancel() {
        listener.onExit(this);
    }

    void selectionChanged() {
        tree.scrollPathToVisible(tree.getSelectionPath());
        if (tree.getSelectionPath() != null) {
            // A DefaultMutableTreeNode's toString gives the title passed to addPage, which is the
            // name the card was added under.
            cards.show(pages, tree.getSelectionPath().getLastPathComponent().toString());
        }
    }
}
