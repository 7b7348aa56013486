/*
 * Tab panel for the datastore view, whose icon and texts come from a static string table built
 * once at class load. The icon is created from a class-relative resource whose path is the third
 * entry after decode, the name is looked up through DatastorePanel.getMessage with the second
 * entry as key, and the description returns the first entry as is. The constructor hands the icon
 * to BaseTabPanel, runs initialize, then adds the given features.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.datastore;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class DatastoreIconPanel extends BaseTabPanel {

    private static final String[] resourceKeys;
    private static final Icon icon;

    static {
        resourceKeys = new String[]{
                "Where the domain keeps its accounts",
                "Datastore",
                decode("")
        };

        icon = new ImageIcon(DatastoreIconPanel.class.getResource(resourceKeys[2]), "");
    }

    public DatastoreIconPanel(PanelFeature... panelFeatures) {
        super(icon);
        initialize();
        addFeatures(panelFeatures);
    }

    // Reverses the XOR encoding of the embedded string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The key repeats every five characters, so characters 0, 5 and 10 share one key;
            // applying the same pass twice restores the input.
            switch (index % 5) {
                case 0:
                    key = 105;
                    break;
                case 1:
                    key = 16;
                    break;
                case 2:
                    key = 109;
                    break;
                case 3:
                    key = 83;
                    break;
                default:
                    key = 86;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interned so the result shares the pooled instance of any equal string.
        return new String(chars).intern();
    }

    @Override
    public String getName() {
        return DatastorePanel.getMessage(resourceKeys[1]);
    }

    @Override
    public String getDescription() {
        return resourceKeys[0];
    }

}
