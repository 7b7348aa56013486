/*
 * Defines the password compliance tab panel, which hands the base tab panel a name, a description
 * and an icon. The static block fills the three-entry strings array once, when the class loads,
 * and the shared icon is built from its third entry. The description is passed through the store's
 * summary formatter, and the constructor adds whatever panel features the caller passes.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.compliance;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class CompliancePage extends BaseTabPanel {

	/**
	 * Index 0 holds the name, 1 the description text and 2 the icon's resource path.
	 */
	private static final String[] strings;
    static {
    	String[] s = new String[3];
		s[0] = "Password compliance";
    	s[1] = "The rules that the accounts' passwords must follow";
    	s[2] = decode("");
    	strings = s;
    }

    /**
     * Built once per class load and shared by every page; the resource is looked up relative to
     * this class's package.
     */
    private static final Icon icon = new ImageIcon(CompliancePage.class.getResource(strings[2]), "");

    /**
     * The base panel receives the icon first, then components are built, then each given feature
     * is added.
     */
    public CompliancePage(PanelFeature... settings) {
        super(icon);
        initComponents();
        addFeatures(settings);
    }

    public String getName() {
        return strings[0];
    }

    public String getDescription() {
        // The raw text is never returned directly; ComplianceStore.formatSummary produces the
        // shown description.
        return ComplianceStore.formatSummary(strings[1]);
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
                    key = 102;
                    break;
                case 1:
                    key = 5;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 56;
                    break;
                default:
                    key = 42;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
