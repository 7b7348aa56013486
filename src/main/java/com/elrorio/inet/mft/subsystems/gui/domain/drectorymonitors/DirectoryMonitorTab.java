/*
 * Defines a tab panel whose icon is loaded once, when the class initializes, from a classpath
 * resource named by the decoded third entry of strings. The constructor passes that icon to the
 * base panel, calls initialize, and then adds the given features in that order.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.drectorymonitors;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class DirectoryMonitorTab extends BaseTabPanel {

    /**
     * Index 0 is the key for the resource lookup in getName, index 1 is returned as the
     * description as-is, and index 2 is the icon resource path.
     */
    private static final String[] strings = {"Directory monitors", "The folders that the domain watches", decode("")};

    private static final Icon icon = new ImageIcon(DirectoryMonitorTab.class.getResource(strings[2]), "");

    public DirectoryMonitorTab(PanelFeature... panelFeatures) {
        super(icon);
        initialize();
        addFeatures(panelFeatures);
    }

    @Override
    public String getDescription() {
        return strings[1];
    }

    @Override
    public String getName() {
        return DirectoryMonitorResources.getString(strings[0]);
    }

    // Removes the repeating five-value XOR mask from a stored string constant.
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The key repeats every five characters; for example, index 7 gives 7 % 5 = 2, so that
            // character is XORed with 104.
            switch (index % 5) {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 24;
                    break;
                case 2:
                    key = 104;
                    break;
                case 3:
                    key = 93;
                    break;
                default:
                    key = 9;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
