/*
 * Renders SignatureAlgorithm values in a Swing list as text built from a message format filled
 * with each algorithm's hash and asymmetrical parts, looked up through the owning WebServerPanel's
 * messages. The format key is computed once when the class loads. Each render reuses the default
 * renderer's label for selection and focus colouring, then replaces its icon and text.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

import com.elrorio.inet.as2.protocol.SignatureAlgorithm;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

class AlgorithmCellRenderer extends DefaultListCellRenderer {
    private static final String format;

    static {
        // decodes the obfuscated message key
        char[] chars = "".toCharArray();
        // Each character is XORed with one of five masks picked by its position modulo 5, so
        // positions 0, 5 and 10 share one mask. Interning makes the result a shared constant
        // string.
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 107;
                    break;
                case 1:
                    mask = 7;
                    break;
                case 2:
                    mask = 44;
                    break;
                case 3:
                    mask = 76;
                    break;
                default:
                    mask = 91;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        format = new String(chars).intern();
    }

    @Override
    public Component getListCellRendererComponent(JList jList, Object obj, int i, boolean b, boolean b2) {
        // DefaultListCellRenderer is itself a JLabel and returns itself, already coloured for the
        // selected and focused state, so this cast holds.
        JLabel renderer = (JLabel) super.getListCellRendererComponent(jList, obj, i, b, b2);
        // The default renderer shows an icon when the value is an Icon; clearing it leaves only
        // the text set below.
        renderer.setIcon(null);

        // A value that is not a SignatureAlgorithm throws ClassCastException here, so the list
        // model must hold only these.
        SignatureAlgorithm entry = (SignatureAlgorithm) obj;

        renderer.setText(webServerPanel.messages.formatPair(format, entry.hashAlgorithm, entry.asymmetricalAlgorithm));

        return renderer;
    }

    private AlgorithmCellRenderer(WebServerPanel panel) {
        this.webServerPanel = panel;
    }

    final WebServerPanel webServerPanel;
}
