/*
 * A button labelled Up that listens to its own clicks and, on each one, asks its ReorderableTable
 * to move the current selection up.
 */
package com.elrorio.util.gui.elements;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class MoveUpButton extends JButton implements ActionListener {

    private final ReorderableTable table;

    public MoveUpButton(ReorderableTable table) {
        super("Up");
        this.table = table;
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        table.moveSelectionUp();
    }
}
