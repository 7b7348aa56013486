/*
 * Renders each list entry as a plain label whose text is looked up in the settings' resources by
 * the entry's string form, instead of showing that string itself.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users.web;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

class WebRedirectionCellRenderer extends DefaultListCellRenderer {


    final WebAccessSettings webAccessSettings;

    WebRedirectionCellRenderer(WebAccessSettings webAccessSettings) {
        this.webAccessSettings = webAccessSettings;
    }

    
    @Override
    public Component getListCellRendererComponent(
        JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean cellHasFocus
    ) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // The superclass sets an icon when the value is itself an Icon; clearing it keeps every
        // row text only.
        label.setIcon(null);
        // the label text is looked up by the prefixed value
        label.setText(webAccessSettings.resources.getString(prefix + value));
        return label;
    }

    private static final String prefix = "";
}
