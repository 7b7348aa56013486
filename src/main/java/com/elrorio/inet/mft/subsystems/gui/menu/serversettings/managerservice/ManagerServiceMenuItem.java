/*
 * A tab panel for the settings menu that takes its icon, name and description from a static string
 * table built once when the class loads. The constructor gives the shared icon to the base panel,
 * then calls initialize and then adds the given features.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ManagerServiceMenuItem extends BaseTabPanel {

    /**
     * One icon instance is shared by every panel of this class and is passed to the superclass
     * constructor.
     */
    private static final Icon icon;
    private static final String[] labels;

    static {
        labels = new String[]{decode(""), decode(""), decode("")};
        // The icon is read from the class-path resource named by labels[2], and its description
        // text is empty.
        icon = new ImageIcon(ManagerServiceMenuItem.class.getResource(labels[2]), "");
    }

    public ManagerServiceMenuItem(PanelFeature... panelFeatures) {
        super(icon);
        initialize();
        addFeatures(panelFeatures);
    }

    public String getName() {
        // The name is returned directly from the table, while the description below is a key
        // looked up through resources.getString2.
        return labels[1];
    }

    public String getDescription() {
        return resources.getString2(labels[0]);
    }

    // Reverses the XOR obfuscation applied to string literals
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            // Each character is XORed with one of five keys chosen by its index modulo 5, so index
            // 6 gets key 92; XOR undoes itself, so applying decode twice gives back the input.
            switch (index % 5) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 92;
                    break;
                case 2:
                    key = 19;
                    break;
                case 3:
                    key = 17;
                    break;
                default:
                    key = 52;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

}
