/*
 * Menu tab entry for the searching settings. A static initializer decodes three label strings once
 * per class load, and the third names the classpath resource used as the icon shared by every
 * instance. Each instance passes that icon to the base panel, builds its components and then
 * attaches the given features.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.searching;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class SearchingMenuEntry extends BaseTabPanel {

    private static final Icon icon;

    private static final String[] labels;

    static {
        String[] values = new String[3];
        values[0] = decode("");
        values[1] = decode("");
        values[2] = decode("");
        labels = values;
        // The icon location is looked up through this class's getResource, with labels[2] as the
        // resource name.
        icon = new ImageIcon(SearchingMenuEntry.class.getResource(labels[2]), "");
    }

    public SearchingMenuEntry(PanelFeature... features) {
        super(icon);
        initComponents();
        addFeatures(features);
    }

    public String getName() {
        return labels[0];
    }

    public String getDescription() {
        // Unlike getName, which returns its decoded label as it is, this uses the decoded label as
        // a key into the inherited resources.
        return resources.getString2(labels[1]);
    }

    // strings are stored XOR-encoded with a five-character key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The mask is picked by position modulo five, so characters 0, 5, 10 and so on share a
            // mask, and decoding an output again gives back the input.
            int mod = i % 5;
            chars[i] ^= (mod == 0 ? 0x3f : (mod == 1 ? 0x1a : (mod == 2 ? 0x7e : (mod == 3 ? 0xd : 0x7d))));
        }
        return (new String(chars)).intern();
    }
}
