/*
 * List of address masks with buttons to add, edit, remove and reorder them. Add, edit and remove
 * go to an IPMaskListener, while the move buttons reorder the list model here. selectionChanged
 * enables Edit and Remove only while a mask is selected. The listener must be set before any of
 * the forwarded buttons is used.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users.ipaccess;

import com.elrorio.inet.mft.MaskIPAccessVerifier;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The address masks an account may connect from; none lets every address in.
 */
public class IPAccessPanel extends JPanel {

    /**
     * Holds the masks in list order; IPAccessPresenter fills it and reads it back in this order.
     */
    final DefaultListModel<MaskIPAccessVerifier.IPMask> masks = new DefaultListModel<MaskIPAccessVerifier.IPMask>();
    final JList<MaskIPAccessVerifier.IPMask> list = new JList<MaskIPAccessVerifier.IPMask>(masks);
    final JButton editButton = new JButton("Edit");
    final JButton removeButton = new JButton("Remove");
    private IPMaskListener listener;

    public IPAccessPanel() {
        super(new BorderLayout());
        JButton addButton = new JButton("Add");
        JButton upButton = new JButton("Up");
        JButton downButton = new JButton("Down");
        addButton.addActionListener(new AddActionForwarder(this));
        editButton.addActionListener(new EditActionForwarder(this));
        removeButton.addActionListener(new RemoveActionForwarder(this));
        upButton.addActionListener(new MoveUpActionForwarder(this));
        downButton.addActionListener(new MoveDownActionForwarder(this));
        // Keeps the Edit and Remove states in step with the selection as it changes.
        list.addListSelectionListener(new SelectionChangeHandler(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(addButton);
        buttons.add(editButton);
        buttons.add(removeButton);
        buttons.add(upButton);
        buttons.add(downButton);
        add(new JScrollPane(list), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        // Runs once at build time with nothing selected, so Edit and Remove start disabled.
        selectionChanged();
    }

    void setListener(IPMaskListener listener) {
        this.listener = listener;
    }

    void addMask() {
        listener.onAdd();
    }

    void editMask() {
        // Passes the selected mask, which is null when nothing is selected.
        listener.onEdit(list.getSelectedValue());
    }

    void removeMask() {
        listener.onRemove();
    }

    void moveMaskUp() {
        move(-1);
    }

    void moveMaskDown() {
        move(1);
    }

    void selectionChanged() {
        boolean selected = list.getSelectedIndex() >= 0;
        editButton.setEnabled(selected);
        removeButton.setEnabled(selected);
    }

    /**
     * Moves the selected mask by step places. For example, with 3 masks and index 2 selected, step
     * -1 gives target 1: the mask is taken out at 2 and inserted at 1. Up on the first row gives
     * target -1 and does nothing, and so does any move with no selection.
     */
    private void move(int step) {
        int index = list.getSelectedIndex();
        int target = index + step;
        if (index < 0 || target < 0 || target >= masks.size()) {
            return;
        }
        MaskIPAccessVerifier.IPMask mask = masks.remove(index);
        masks.add(target, mask);
        // Keeps the moved mask selected, so repeated presses keep moving the same mask.
        list.setSelectedIndex(target);
    }
}
