/*
 * Renders list entries as plain text without icons. The entry equal to the panel's current default
 * value gets an asterisk appended, and that default is read again on each paint.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

class AsteriskListCellRenderer extends DefaultListCellRenderer {

    final FtpSettingsView panel;

    AsteriskListCellRenderer(FtpSettingsView panel) {
        this.panel = panel;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The superclass call applies the selection colours and focus border. The cast holds
        // because DefaultListCellRenderer returns itself, which is a JLabel.
        JLabel renderer = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        renderer.setIcon(null);
        // the panel's default value is marked with an asterisk
        renderer.setText(panel.defaultValue.equals(value) ? value + "*" : value.toString());
        return renderer;
    }
}
