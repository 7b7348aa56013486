/*
 * A button labelled Down that listens to its own clicks and, on each one, asks its
 * ReorderableTable to move the current selection down.
 */
package com.elrorio.util.gui.elements;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class MoveDownButton extends JButton implements ActionListener {

    private final ReorderableTable table;

    public MoveDownButton(ReorderableTable table) {
        super("Down");
        this.table = table;
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        table.moveSelectionDown();
    }
}
