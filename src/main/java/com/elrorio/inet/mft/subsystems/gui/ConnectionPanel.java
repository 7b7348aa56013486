/*
 * Modal dialog that splits a full set of names into two lists: the chosen names in their order,
 * and the names still available. setAvailable replaces the full set and setChosen replaces the
 * chosen list. Both rebuild the available list as the full set minus the chosen names, in the full
 * set's order. Buttons move selected names between the lists, reorder the chosen list or empty it,
 * and getChosen reads the chosen order back. show stores the listener that Cancel and window
 * closing report to, so it has to come before either can fire.
 */
package com.elrorio.inet.mft.subsystems.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Picks an ordered list out of the available names: the SSL cipher suites.
 */
public class ConnectionPanel {

    private final JDialog dialog;
    private final DefaultListModel<String> available = new DefaultListModel<String>();
    private final DefaultListModel<String> chosen = new DefaultListModel<String>();
    private final JList<String> availableList = new JList<String>(available);
    private final JList<String> chosenList = new JList<String>(chosen);
    /**
     * Starts empty so setChosen works before setAvailable. setAvailable stores a copy of the
     * caller's array, so later changes to that array do not reach the dialog.
     */
    private String[] all = new String[0];
    private ControllerListener listener;

    public ConnectionPanel(Component parent, String title) {
        // With no parent the dialog has no owner; otherwise it belongs to the parent's window, and
        // show centres it on that owner.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent));
        dialog.setTitle(title);
        dialog.setModal(true);
        // The close box does nothing by itself; the window listener added below turns it into a
        // stop report instead.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                listener.onStop((CipherSuitesDialog) ConnectionPanel.this);
            }
        });
        // Five rows, one per move button, with four pixel gaps.
        JPanel moves = new JPanel(new GridLayout(5, 1, 4, 4));
        moves.add(button("Add >", new ConnectionPanelAddRelay(this)));
        moves.add(button("< Remove", new ConnectionPanelDeleteRelay(this)));
        moves.add(button("Up", new ConnectionPanelMoveUpRelay(this)));
        moves.add(button("Down", new ConnectionPanelMoveDownRelay(this)));
        moves.add(button("Reset", new ConnectionPanelRefreshRelay(this)));
        JPanel lists = new JPanel(new BorderLayout(8, 8));
        lists.add(new JScrollPane(availableList), BorderLayout.WEST);
        lists.add(moves, BorderLayout.CENTER);
        lists.add(new JScrollPane(chosenList), BorderLayout.EAST);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(button("OK", new ConnectionPanelEditRelay(this)));
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                listener.onStop((CipherSuitesDialog) ConnectionPanel.this);
            }
        });
        buttons.add(cancel);
        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(lists, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        dialog.setSize(720, 420);
    }

    public void setAvailable(String[] names) {
        all = names == null ? new String[0] : names.clone();
        // Keeps the current chosen order and rebuilds available against the new set. Chosen names
        // that are absent from the new set stay chosen. Example: set {A, B, C} with chosen [C]
        // gives available [A, B].
        setChosen(getChosen());
    }

    /**
     * Null means an empty list, and duplicates are kept in the chosen list. Example: with full set
     * {A, B, C} and names [C, A], chosen becomes [C, A] and available becomes [B].
     */
    public void setChosen(String[] names) {
        chosen.clear();
        for (String name : names == null ? new String[0] : names) {
            chosen.addElement(name);
        }
        available.clear();
        for (String name : all) {
            if (!chosen.contains(name)) {
                available.addElement(name);
            }
        }
    }

    /**
     * Copies the model into a new array, so callers may change the result without touching the
     * dialog.
     */
    public String[] getChosen() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < chosen.size(); i++) {
            names.add(chosen.get(i));
        }
        return names.toArray(new String[0]);
    }

    public void show(ControllerListener listener) {
        this.listener = listener;
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void close() {
        dialog.setVisible(false);
    }

    /**
     * Appends each selected available name to the end of the chosen list, in selection order. The
     * available list is not rebuilt, so it keeps its order minus the moved names.
     */
    void onAdd() {
        for (String name : availableList.getSelectedValuesList()) {
            available.removeElement(name);
            chosen.addElement(name);
        }
    }

    /**
     * Removes every selected chosen name, including all duplicates of it. It then rebuilds both
     * lists through setChosen, so the removed names return to available in the full set's order,
     * not at its end.
     */
    void onDelete() {
        List<String> removed = chosenList.getSelectedValuesList();
        List<String> names = new ArrayList<String>(Arrays.asList(getChosen()));
        names.removeAll(removed);
        setChosen(names.toArray(new String[0]));
    }

    void onMoveUp() {
        move(-1);
    }

    void onMoveDown() {
        move(1);
    }

    /**
     * Empties the chosen list, which puts every name of the full set back into available.
     */
    void onRefresh() {
        setChosen(new String[0]);
    }

    void onEdit() {
        listener.onStart((CipherSuitesDialog) this);
    }

    /**
     * Moves the selected chosen name by step places and keeps it selected. With several rows
     * selected, the lowest index is used. It does nothing with no selection or at an end: with
     * three names, moving index 0 by -1 or index 2 by +1 is refused.
     */
    private void move(int step) {
        int index = chosenList.getSelectedIndex();
        if (index >= 0 && index + step >= 0 && index + step < chosen.size()) {
            String name = chosen.remove(index);
            // The removal shifts later items down, so inserting at index + step swaps neighbours.
            // Example: [A, B, C] with B moved by +1 becomes [A, C] and then [A, C, B].
            chosen.add(index + step, name);
            chosenList.setSelectedIndex(index + step);
        }
    }

    private static JButton button(String text, java.awt.event.ActionListener action) {
        JButton button = new JButton(text);
        button.addActionListener(action);
        return button;
    }
}
