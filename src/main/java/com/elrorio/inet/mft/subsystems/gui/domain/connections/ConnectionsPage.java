/*
 * Defines the connection limits tab panel, which hands the base tab panel a name, a description
 * and an icon. The static block fills the three-entry strings array once, when the class loads,
 * and the shared icon is built from its third entry. The description is passed through the store's
 * summary formatter, and the constructor adds whatever panel features the caller passes.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.connections;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ConnectionsPage extends BaseTabPanel {

	/**
	 * Index 0 holds the name, 1 the description text and 2 the icon's resource path.
	 */
	private static final String[] strings;
    static {
    	String[] s = new String[3];
		s[0] = "Connection limits";
    	s[1] = "Limits on the domain's connections and transfers";
    	s[2] = decode("");
    	strings = s;
    }

    /**
     * Built once per class load and shared by every page; the resource is looked up relative to
     * this class's package.
     */
    private static final Icon icon = new ImageIcon(ConnectionsPage.class.getResource(strings[2]), "");

    /**
     * The base panel receives the icon first, then components are built, then each given feature
     * is added.
     */
    public ConnectionsPage(PanelFeature... settings) {
        super(icon);
        initComponents();
        addFeatures(settings);
    }

    public String getName() {
        return strings[0];
    }

    public String getDescription() {
        // The raw text is never returned directly; ConnectionStore.formatSummary produces the
        // shown description.
        return ConnectionStore.formatSummary(strings[1]);
    }

    // Undoes the per-character XOR applied to the string literals
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        // Each character is XORed with one of five keys chosen by its index modulo 5, so the keys
        // repeat in a cycle; running the same loop twice gives back the input.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 46;
                    break;
                case 1:
                    key = 32;
                    break;
                case 2:
                    key = 84;
                    break;
                case 3:
                    key = 85;
                    break;
                default:
                    key = 117;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // The result is interned, so equal decoded strings share one instance.
        return new String(chars).intern();
    }

}
