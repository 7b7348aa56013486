/*
 * Tab panel for trading partners: a static block fills a three-entry string table and loads the
 * tab icon once per class, before any constructor can pass it to the superclass. The name is
 * returned as stored, while the description goes through TradingPartnersView.getString first.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class PartnerTypePanel extends BaseTabPanel {

    private static final String[] strings;
    private static final Icon icon;

    public PartnerTypePanel(PanelFeature... panelFeatures) {
        super(icon);
        initialize();
        addFeatures(panelFeatures);
    }

    public String getName() {
        return strings[0];
    }

    public String getDescription() {
        return TradingPartnersView.getString(strings[1]);
    }

    static {
        // Entry 2 is the icon's resource path, produced by decode; it must be set before the icon
        // is loaded below.
        String[] temp = new String[3];
        temp[0] = "Trading partners";
        temp[1] = "The remote servers that the domain's triggers send to";
        temp[2] = decode("");
        strings = temp;
        // getResource resolves the path relative to this class; the icon gets an empty
        // description.
        icon = new ImageIcon(PartnerTypePanel.class.getResource(strings[2]), "");
    }

    // XORs each character with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key is chosen by position modulo 5: index 7 gives 7 % 5 = 2, so key 5, and 'a'
            // (97) becomes 97 ^ 5 = 100, which is 'd'.
            switch (i % 5) {
                case 0:
                    key = 24;
                    break;
                case 1:
                    key = 81;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 94;
                    break;
                default:
                    key = 30;
                    break;
            }
            // Applying the same key twice restores a character, so this routine both encodes and
            // decodes.
            chars[i] = (char) (chars[i] ^ key);
        }
        // The result is interned, so equal decoded strings share one instance.
        return new String(chars).intern();
    }
}
