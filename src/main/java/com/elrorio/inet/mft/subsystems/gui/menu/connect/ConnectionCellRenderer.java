/*
 * Renders each list entry as the connection's name, keeping the default selection and focus
 * styling from DefaultListCellRenderer.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.connect;

import com.elrorio.inet.mft.subsystems.management.ManagerConnection;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * List cell renderer for connections.
 */
class ConnectionCellRenderer extends DefaultListCellRenderer {

    private ConnectionCellRenderer() {
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Every list value must be a ManagerConnection, because any other type fails this cast.
        label.setText(((ManagerConnection) value).getName());
        return label;
    }
}
