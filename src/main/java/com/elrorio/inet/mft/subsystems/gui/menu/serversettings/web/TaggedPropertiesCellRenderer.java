/*
 * Labels TaggedProperties items in a Swing list, showing a localized text for the entry with an
 * empty tag, otherwise its display name, falling back to the tag. The message key for the
 * empty-tag text is computed once at class load. The default renderer sets the colours first; then
 * this component's text is replaced and its icon cleared.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

import com.elrorio.util.TaggedProperties;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class TaggedPropertiesCellRenderer extends DefaultListCellRenderer {

    private static final String emptyTagKey;

    static {
        // decodes the obfuscated message key
        char[] chars = "".toCharArray();
        // Each character is XORed with one of five masks picked by its position modulo 5; the
        // result is interned.
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 28;
                    break;
                case 1:
                    mask = 34;
                    break;
                case 2:
                    mask = 43;
                    break;
                case 3:
                    mask = 27;
                    break;
                default:
                    mask = 30;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        emptyTagKey = new String(chars).intern();
    }

    @Override
    public Component getListCellRendererComponent(JList jList, Object obj, int i, boolean b, boolean b2) {
        // Called for selection colours and font; it returns this same component, which is then
        // relabelled and returned.
        super.getListCellRendererComponent(jList, obj, i, b, b2);

        // A value that is not a TaggedProperties throws ClassCastException.
        setText(labelFor((TaggedProperties) obj));
        setIcon(null);

        return this;
    }

    private String labelFor(TaggedProperties obj) {
        // An empty tag shows the localized text; otherwise a non-empty display name wins, else the
        // raw tag, so tag a with display name empty shows a.
        return "".equals(obj.getTag()) ? propertiesPanel.messages.getString(emptyTagKey) :
                (obj.getDisplayName().length() != 0 ? obj.getDisplayName() : obj.getTag());
    }

    private TaggedPropertiesCellRenderer(PropertiesPanel propertiesPanel) {
        this.propertiesPanel = propertiesPanel;
    }

    final PropertiesPanel propertiesPanel;
}
