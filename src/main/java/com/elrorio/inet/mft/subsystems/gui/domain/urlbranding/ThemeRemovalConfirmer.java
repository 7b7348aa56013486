package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

import com.elrorio.inet.mft.WebTheme;
import com.elrorio.util.LocalizedStrings;

import java.awt.Component;

import javax.swing.JOptionPane;

public class ThemeRemovalConfirmer {
   
	private final Component parent;
	private final LocalizedStrings messages;
	private static final String[] messageKeys;
   static {
        messageKeys = new String[]{decode("\u0016\u000b\u0019Ϲ/\u001eآ\u000e\u001e\u001aǾL\u0011\u0012Ϲ/\u001eآ"), decode("\u0016\u000b\u0019Ϲ\n\u0007\u0018\u0017۹L\u0011\u0012Ϲ/\u001eآ"), decode("\u0016\u000b\u0019ϱ\r\u000f\u0014ٹ@\u0017\u001053֕\u0001\u000f\u000bת<J\u000f\u000f\u000e۵L")};
    }

    public ThemeRemovalConfirmer(Component parent) {
        this.parent = parent;
        messages = new LocalizedStrings(messageKeys[2]);
    }

    public void confirmRemoval(ThemeConfirmationListener listener, WebTheme theme) {
    	if(JOptionPane.showConfirmDialog(parent, messages.formatSingle(messageKeys[0], theme.getName()), messages.getString2(messageKeys[1]), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
    		listener.onThemeConfirmed(theme);
    	}
    	else {
    		listener.onDeclined();
    	}
    }

    // Reverses the XOR masking applied to the stored strings.
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 56;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 62;
                    break;
                default:
                    key = 108;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
