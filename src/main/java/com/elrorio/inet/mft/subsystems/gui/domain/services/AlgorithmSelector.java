/*
 * Shows a dialog with four lists side by side for SSH key exchanges, ciphers, MACs and
 * compressions, and OK and Cancel buttons. Callers fill each list with the offered names and mark
 * the chosen ones, then call addListener, which records the listener and shows the dialog. OK and
 * Cancel pass the selector to that listener's readAlgorithms or resetAlgorithms, which can read
 * the selections through the getters. clear only hides the dialog and keeps both the lists and
 * their selections. All four lists are set, selected and read in the same way through two shared
 * helpers.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Picks the SSH key exchanges, ciphers, MACs and compressions a service offers.
 */
public class AlgorithmSelector {
    private final JDialog dialog;
    /**
     * The lists keep JList's default selection mode, which lets the user pick several items in
     * each.
     */
    final JList<String> kexList = new JList<>();
    final JList<String> cipherList = new JList<>();
    final JList<String> macList = new JList<>();
    final JList<String> compressionList = new JList<>();
    private AlgorithmSelectorListener listener;

    public AlgorithmSelector(Component parent) {
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "SSH Algorithms");
        JPanel lists = new JPanel(new GridLayout(1, 4));
        lists.add(titled("Key exchanges", kexList));
        lists.add(titled("Ciphers", cipherList));
        lists.add(titled("MACs", macList));
        lists.add(titled("Compressions", compressionList));
        JButton ok = new JButton("OK");
        // The listener field is read when a button is pressed, so the most recent addListener
        // decides who is told. Neither button hides the dialog itself.
        ok.addActionListener(e -> listener.readAlgorithms(this));
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> listener.resetAlgorithms(this));
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        dialog.getContentPane().add(lists, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        // Packed once, before the lists have data; later changes to the lists do not resize the
        // dialog.
        dialog.pack();
    }

    private static JScrollPane titled(String title, JList<String> list) {
        JScrollPane pane = new JScrollPane(list);
        pane.setBorder(BorderFactory.createTitledBorder(title));
        return pane;
    }

    public void setKexes(String[] names) {
        // setListData replaces the list's model, which clears any earlier selection, so names must
        // be set before setSelectedKexes. The other three setters behave the same way.
        kexList.setListData(names);
    }

    public void setSelectedKexes(String[] names) {
        select(kexList, names);
    }

    public String[] getSelectedKexes() {
        return selected(kexList);
    }

    public void setCiphers(String[] names) {
        cipherList.setListData(names);
    }

    public void setSelectedCiphers(String[] names) {
        select(cipherList, names);
    }

    public String[] getSelectedCiphers() {
        return selected(cipherList);
    }

    public void setMacs(String[] names) {
        macList.setListData(names);
    }

    public void setSelectedMacs(String[] names) {
        select(macList, names);
    }

    public String[] getSelectedMacs() {
        return selected(macList);
    }

    public void setCompressions(String[] names) {
        compressionList.setListData(names);
    }

    public void setSelectedCompressions(String[] names) {
        select(compressionList, names);
    }

    public String[] getSelectedCompressions() {
        return selected(compressionList);
    }

    public void addListener(AlgorithmSelectorListener listener) {
        // Sets the listener before showing, so the buttons reach this listener once the dialog is
        // visible.
        this.listener = listener;
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void clear() {
        dialog.setVisible(false);
    }

    /**
     * Clears first, so a null array leaves nothing selected and names not in the list are ignored.
     * For example, a list [a, b, c] with names [c, x] selects only index 2.
     */
    private static void select(JList<String> list, String[] names) {
        list.clearSelection();
        if (names == null)
            return;
        List<String> wanted = Arrays.asList(names);
        for (int i = 0; i < list.getModel().getSize(); i++) {
            // contains compares with equals, so matching is exact and case-sensitive. Each match
            // is added as a one-item interval, which keeps the earlier picks.
            if (wanted.contains(list.getModel().getElementAt(i)))
                list.addSelectionInterval(i, i);
        }
    }

    private static String[] selected(JList<String> list) {
        // Returns the selected names in list order as a new array. An empty selection gives an
        // empty array, not null.
        return list.getSelectedValuesList().toArray(new String[0]);
    }
}
