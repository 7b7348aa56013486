/*
 * Renders list entries as plain text labels that show each KeyListItem's name, with no icon.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class KeyCellRenderer extends DefaultListCellRenderer {
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Starts from the default label so selection and focus styling are kept; the cast requires
        // every list value to be a KeyListItem.
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        label.setIcon(null);
        label.setText(((KeyListItem) value).name);

        return label;
    }
}
