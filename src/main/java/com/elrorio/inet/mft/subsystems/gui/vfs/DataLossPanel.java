/*
 * A dialog with one check box per data loss prevention rule of a domain. Each box is ticked when
 * any of the given entries names that rule. Each show rebuilds the boxes and displays the dialog;
 * open does the same as show. OK and Cancel both hide the dialog first. OK then reports new
 * entries built from the ticked boxes, while Cancel reports only a cancellation. The result
 * therefore holds only rule names the domain defines, in the domain's rule order.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import com.elrorio.inet.mft.DlpRule;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.vfs.DataLossPrevention;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class DataLossPanel implements ActionListener {

    private final JDialog dialog;
    private final JPanel rules = new JPanel(new GridLayout(0, 1));
    private final JButton ok = new JButton("OK");
    /**
     * Mirrors the check boxes in the rules panel, so OK can read which ones are ticked.
     */
    private final List<JCheckBox> boxes = new LinkedList<JCheckBox>();
    private DataLossListener listener;

    public static DataLossPanel create(Component parent) {
        return new DataLossPanel(parent);
    }

    public DataLossPanel(Component parent) {
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Data loss prevention");
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(this);
        cancel.addActionListener(this);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        dialog.getContentPane().add(rules, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    public void show(DataLossListener listener, SelectionLists domain, List<DataLossPrevention.Entry> entries) {
        this.listener = listener;
        // Both the panel and the list are cleared, so boxes from an earlier show do not carry
        // over.
        rules.removeAll();
        boxes.clear();
        for (DlpRule rule : domain.getDlpRules()) {
            JCheckBox box = new JCheckBox(rule.getName());
            for (DataLossPrevention.Entry entry : entries) {
                // The OR keeps a box ticked once any entry matches its rule. With entries A and C
                // and rules A and B, box A is ticked and B is not; entry C has no box and is
                // dropped when OK rebuilds the list.
                box.setSelected(box.isSelected() || entry.getRuleName().equals(rule.getName()));
            }
            boxes.add(box);
            rules.add(box);
        }
        // The dialog is re-packed on every show, because the number of boxes varies per domain.
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void open(DataLossListener listener, SelectionLists domain, List<DataLossPrevention.Entry> entries) {
        show(listener, domain, entries);
    }

    public void actionPerformed(ActionEvent event) {
        dialog.setVisible(false);
        // Any source other than OK, which is only the Cancel button here, counts as a
        // cancellation.
        if (event.getSource() != ok) {
            listener.onDlpCancelled(this);
            return;
        }
        List<DataLossPrevention.Entry> entries = new LinkedList<DataLossPrevention.Entry>();
        for (JCheckBox box : boxes) {
            if (box.isSelected()) {
                // The box's text is the rule's name, so each new entry carries the name of a
                // ticked rule.
                entries.add(new DataLossPrevention.Entry(box.getText()));
            }
        }
        listener.onDlpRulesChanged(this, entries);
    }
}
