/*
 * Renders NamedEntry list items as localized text, looking up the CertificatePanel's messages
 * under a key made of a fixed prefix plus each entry's name. The prefix is computed once at class
 * load. Selection and focus styling come from the default renderer, whose label is reused with its
 * icon cleared.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

class EntryCellRenderer extends DefaultListCellRenderer {

    private static final String namePrefix;

    static {
        // decodes the obfuscated message key prefix
        char[] chars = "".toCharArray();
        // Each character is XORed with one of five masks chosen by its position modulo 5, cycling
        // every five characters; the result is interned.
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 20;
                    break;
                case 1:
                    mask = 28;
                    break;
                case 2:
                    mask = 38;
                    break;
                case 3:
                    mask = 4;
                    break;
                default:
                    mask = 89;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        namePrefix = new String(chars).intern();
    }

    @Override
    public Component getListCellRendererComponent(JList jList, Object obj, int i, boolean b, boolean b2) {
        JLabel renderer = (JLabel) super.getListCellRendererComponent(jList, obj, i, b, b2);
        // The default renderer shows an icon when the value is an Icon; clearing it keeps the cell
        // text-only.
        renderer.setIcon(null);

        // Non-NamedEntry values throw ClassCastException, so the list must hold only NamedEntry
        // objects.
        NamedEntry entry = (NamedEntry) obj;

        // For an entry named x the looked-up key is the prefix followed directly by x, with no
        // separator.
        renderer.setText(certificatePanel.messages.getString(namePrefix + entry.name));

        return renderer;
    }

    private EntryCellRenderer(CertificatePanel certificatePanel) {
        this.certificatePanel = certificatePanel;
    }

    final CertificatePanel certificatePanel;
}
