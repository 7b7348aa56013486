/*
 * Renders each list entry as a plain label showing its host: the default renderer sets selection
 * and focus colours, then the icon is cleared and the text replaced.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class PartnerCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel rendered = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        rendered.setIcon(null);
        // Every list value must be a non-null PartnerForm; anything else fails either the cast or
        // the getHost call.
        rendered.setText(((PartnerForm)value).getHost());
        return rendered;
    }
}
