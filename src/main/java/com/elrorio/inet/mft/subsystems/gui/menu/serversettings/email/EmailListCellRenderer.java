/*
 * Renders list entries as localized labels. Each value is turned into a resource key, and the
 * owning panel's resources supply the text that is shown.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

class EmailListCellRenderer extends DefaultListCellRenderer {

    final EmailServerPanel owner;

    EmailListCellRenderer(EmailServerPanel owner) {
        this.owner = owner;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The superclass call applies selection and focus colours. The cast holds because
        // DefaultListCellRenderer is a JLabel and returns itself.
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Clears the icon the superclass sets when the value is an Icon, so only the text is
        // shown.
        label.setIcon(null);
        // The key is the prefix followed by the value's string form, and a null value appends
        // "null".
        label.setText(owner.resources.getString(prefix + value));
        return label;
    }

    private static final String prefix = decode("");

    // Strings are stored XOR-masked with a repeating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 123;
                    break;
                case 1:
                    key = 76;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 98;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
