/*
 * Draws every row with this one reused check box, setting the item's text, checked state and
 * enabled state for the row being painted.
 */
package com.elrorio.util.gui.elements;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class ListEntryRenderer extends JCheckBox implements ListCellRenderer {

    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        // Every value in the list must be a ListEntry; any other value makes this cast throw.
        ListEntry entry = (ListEntry) value;
        setText(String.valueOf(entry.item));
        setSelected(entry.selected);
        // Greyed out if either the whole list or this entry is disabled.
        setEnabled(list.isEnabled() && entry.activatable);
        // Colours follow the list's own selection colours so the highlighted row stands out.
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        return this;
    }
}
