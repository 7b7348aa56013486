/*
 * Builds a tab panel whose name, description and icon come from three encoded literals. The
 * literals are decoded once in a static initializer and shared by all instances. The third one
 * locates the icon resource relative to this class, the first is returned as the name, and the
 * second is passed to the inherited resources lookup.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class AuthenticationTab extends BaseTabPanel {

    private static final Icon icon;
    private static final String[] strings;

    static {
        // Decoding runs during class initialization, before any instance exists, so the
        // constructor can pass the icon on at once.
        strings = new String[] {
                decode("\037f}8\0350g`3\031*zf>"),
                decode("\012{lp\013;a\1779\033;`)$\020?g)1\015*{l>\0147ph$\035~ga5X:|d1\02104zp\015-v{#"),
                decode("?f}8\0350g`3\031*zf>V.}n")
        };
        // Class.getResource resolves a path without a leading slash relative to this class's
        // package; the icon's description is left empty.
        icon = new ImageIcon(AuthenticationTab.class.getResource(strings[2]), "");
    }

    // XOR-decodes an encoded literal; the first character is always processed
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            // Keys repeat every five characters; index 7 gives 7 % 5 = 2 and therefore key 9, the
            // same key as index 2.
            switch (index % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 19;
                    break;
                case 2:
                    key = 9;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 120;
                    break;
            }
            // Applying the same key again restores the original char, and the result stays inside
            // char range because both operands fit in 16 bits.
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        // intern returns the pooled instance, so equal decoded strings share one object.
        return new String(chars).intern();
    }

    public AuthenticationTab(PanelFeature ... features) {
        // The shared static icon goes to the base constructor; the features are added only after
        // initComponents has run.
        super(icon);
        initComponents();
        addFeatures(features);
    }

    @Override
    public String getName() {
        // The name is returned as decoded, while the description goes through a resource lookup.
        return strings[0];
    }

    @Override
    public String getDescription() {
        return resources.getString2(strings[1]);
    }
}
